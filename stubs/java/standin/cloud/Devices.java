// Part of the cloud stand-in: the IoT platform's device paths (products, provisioning, bindings, properties,
// info, events, share QR keys, nicknames), the push channel, and the backend's device and weather paths.
package standin.cloud;

import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static standin.cloud.CloudServer.result;

class Devices {

    /** Every unit that joined the network, by iotId. */
    static final Map<String, AirConditioner> DEVICES = new ConcurrentHashMap<>();
    /** Push channel key → the messages for the account it is bound to. */
    private static final Map<String, Channel> CHANNELS = new ConcurrentHashMap<>();
    /** Share QR key → the iotIds it shares, until it is scanned. */
    private static final Map<String, List<String>> SHARES = new ConcurrentHashMap<>();

    private static class Channel {
        final Accounts.Account account;
        final BlockingQueue<Object> messages = new LinkedBlockingQueue<>(100);

        Channel(Accounts.Account account) {
            this.account = account;
        }
    }

    /** A platform path for the signed-in account (X-IoT-Token); device is the bound unit of field iotId, if given. */
    private interface Signed {
        Object handle(CloudServer.Call call, Accounts.Account account, AirConditioner device) throws Exception;
    }

    static void register(CloudServer server) throws Exception {
        Accounts accounts = server.accounts;
        List<String[]> weather = table("weather.tsv");
        List<String[]> products = table("products.tsv");
        server.route("/iot/thing/productInfo/getByAppKey", call ->
                iot(200, products.stream().map(p -> map("productKey", p[0], "name", p[1])).collect(Collectors.toList()), "success"));
        // Network configuration: the new unit of the product joins the network and gets its bind token.
        server.route("/iot/awss/enrollee/discover", call -> {
            String productKey = call.field("productKey");
            String[] product = products.stream().filter(p -> p[0].equals(productKey)).findFirst().orElse(null);
            if (product == null) {
                return iot(404, null, "未发现设备");
            }
            // Each call makes a new unit of that product with no hardware involved, so two calls
            // give two units with different deviceNames.
            AirConditioner device = new AirConditioner(product[0], product[1]);
            DEVICES.put(device.iotId, device);
            return iot(200, map("productKey", device.productKey, "deviceName", device.deviceName), "success");
        });
        signed(server, "/awss/token/get", (call, account, none) -> {
            AirConditioner device = unit(call.field("productKey"), call.field("deviceName"));
            return device == null || device.token == null ? iot(404, null, "未发现设备") : iot(200, map("token", device.token), "success");
        });
        // The token is good once, for standin.token.ttl seconds (600) after the unit joined.
        signed(server, "/awss/enrollee/user/bind", (call, account, none) -> {
            AirConditioner device = unit(call.field("productKey"), call.field("deviceName"));
            if (device == null || device.token == null || !device.token.equals(call.field("token"))
                    || System.currentTimeMillis() - device.tokenTime >= Long.getLong("standin.token.ttl", 600) * 1000) {
                return iot(2064, null, "绑定失败：token无效或已过期");
            }
            device.token = null;
            device.owner = account;
            device.bound.put(account, "");
            device.gmtModified = System.currentTimeMillis();
            Map<String, Object> answer = iot(200, device.iotId, "success");
            answer.put("id", device.iotId);
            return answer;
        });
        signed(server, "/uc/listBindingByAccount", (call, account, none) -> {
            int size = Integer.parseInt(call.field("pageSize"));
            List<Object> page = DEVICES.values().stream().filter(d -> d.bound.containsKey(account))
                    .sorted(Comparator.comparingLong(d -> d.gmtModified))
                    .skip((long) Math.max(Integer.parseInt(call.field("pageNo")) - 1, 0) * size).limit(size)
                    .map(d -> map("iotId", d.iotId, "productKey", d.productKey, "deviceName", d.deviceName,
                            "productName", d.productName, "nickName", d.bound.get(account).isEmpty() ? null : d.bound.get(account),
                            "status", d.status, "owned", account == d.owner ? 1 : 0))
                    .collect(Collectors.toList());
            return iot(200, map("data", page), "success");
        });
        // Each item's time is the moment of this call, not of the property's last change.
        signed(server, "/thing/properties/get", (call, account, device) -> iot(200, device.items(device.properties.keySet()), "success"));
        signed(server, "/thing/properties/set", (call, account, device) -> {
            if (device.status == 3) {
                return iot(9201, null, "设备不在线");
            }
            Map<String, Number> items = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> item : call.json().getAsJsonObject("items").entrySet()) {
                items.put(item.getKey(), item.getValue().getAsInt());
            }
            if (!device.set(items)) {
                return iot(460, null, "属性值不合法");
            }
            // The values take effect and are pushed at once; on the platform the unit itself
            // applies and reports them.
            push(device, "/thing/properties", map("iotId", device.iotId, "items", device.items(items.keySet())));
            return iot(200, null, "success");
        });
        signed(server, "/thing/info/get", (call, account, device) -> iot(200, map("iotId", device.iotId, "status", device.status,
                "firmwareVersion", device.firmwareVersion, "gmtModified", String.valueOf(device.gmtModified)), "success"));
        signed(server, "/thing/events/get", (call, account, device) -> iot(200, new Object[]{map("identifier", "Error",
                "eventBody", map("ErrorCode", device.errorCode))}, "success"));
        signed(server, "/uc/generateShareQrCode", (call, account, none) -> {
            List<String> iotIds = new ArrayList<>();
            for (JsonElement id : call.json().getAsJsonArray("iotIdList")) {
                AirConditioner device = DEVICES.get(id.getAsString());
                if (device == null || account != device.owner) {
                    return iot(2066, null, "只有设备管理员可以分享设备");
                }
                iotIds.add(device.iotId);
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            SHARES.put(key, iotIds);
            return iot(200, map("qrKey", key), "success");
        });
        signed(server, "/uc/scanBindByShareQrCode", (call, account, none) -> {
            List<String> iotIds = SHARES.remove(String.valueOf(call.field("qrKey")));
            if (iotIds == null) {
                return iot(2067, null, "二维码已失效");
            }
            for (String iotId : iotIds) {
                DEVICES.get(iotId).bound.putIfAbsent(account, "");
            }
            return iot(200, map("iotIdList", iotIds), "success");
        });
        // The owner unbinding resets the unit (every account loses it); a member only unbinds itself.
        signed(server, "/uc/unbindAccountAndDev", (call, account, device) -> {
            if (account == device.owner) {
                device.bound.clear();
                device.owner = null;
            } else {
                device.bound.remove(account);
            }
            return iot(200, null, "success");
        });
        signed(server, "/uc/listBindingByDev", (call, account, device) -> iot(200, map("data", device.bound.keySet().stream()
                .map(bound -> map("identityId", bound.id, "identityAlias", bound.phone, "owned", bound == device.owner ? 1 : 0))
                .collect(Collectors.toList())), "success"));
        signed(server, "/uc/setDeviceNickName", (call, account, device) -> {
            device.bound.put(account, call.field("nickName"));
            return iot(200, null, "success");
        });
        // The push channel: connecting needs no session; binding ties a channel key to the signed-in account,
        // and polling with the key answers the account's messages of the next second.
        server.route("/iot/channel/connect", call -> iot(200, null, "success"));
        signed(server, "/channel/bind", (call, account, none) -> {
            account.channelBound = true;
            String key = UUID.randomUUID().toString().replace("-", "");
            CHANNELS.put(key, new Channel(account));
            return iot(200, key, "success");
        });
        server.route("/iot/channel/poll", call -> {
            Channel channel = CHANNELS.get(String.valueOf(call.field("key")));
            if (channel == null) {
                return iot(401, null, "通道未绑定");
            }
            List<Object> messages = new ArrayList<>();
            Object first = channel.messages.poll(1, TimeUnit.SECONDS);
            if (first != null) {
                messages.add(first);
                channel.messages.drainTo(messages);
            }
            return iot(200, messages, "success");
        });
        // The unit's side, for a try or a test: ?iotId=…&status=1|3 (online/offline), &ErrorCode=n (a fault, 0 clears),
        // &<property>=value (a reading or a change made on the unit itself).
        server.route("/standin/device", call -> {
            AirConditioner device = DEVICES.get(String.valueOf(call.field("iotId")));
            if (device == null) {
                return iot(404, null, "no such device");
            }
            if (call.field("status") != null) {
                device.status = Integer.parseInt(call.field("status"));
                push(device, "/thing/status", map("iotId", device.iotId, "status", map("value", device.status, "time", System.currentTimeMillis())));
            }
            if (call.field("ErrorCode") != null) {
                device.errorCode = Integer.parseInt(call.field("ErrorCode"));
                push(device, "/thing/events", map("iotId", device.iotId, "value", map("ErrorCode", device.errorCode)));
                if (device.errorCode != 0) {
                    Alarms.raised(server, device.iotId, call.field("ErrorCode"));
                }
            }
            Map<String, Number> reported = new LinkedHashMap<>();
            for (String name : device.properties.keySet()) {
                String value = call.field(name);
                if (value != null) {
                    reported.put(name, value.contains(".") ? (Number) Double.valueOf(value) : Integer.valueOf(value));
                }
            }
            if (!reported.isEmpty()) {
                device.properties.putAll(reported);
                push(device, "/thing/properties", map("iotId", device.iotId, "items", device.items(reported.keySet())));
            }
            return iot(200, device.iotId, "success");
        });
        // For a try or a test: the platform sessions of the account ?phone= expire.
        server.route("/standin/session/expire", call -> {
            accounts.sessions.values().removeIf(account -> account.phone.equals(call.field("phone")));
            return iot(200, null, "success");
        });
        // The backend's own record of the units (TBind, TUnBind) and of where they are (SubLatLong).
        server.route("/api/device/bind", call -> backend(accounts, call, (account, device) -> device.registered.add(account)));
        server.route("/api/device/unbind", call -> backend(accounts, call, (account, device) -> device.registered.remove(account)));
        server.route("/api/device/location", call -> backend(accounts, call, (account, device) -> {
            device.place = new LinkedHashMap<>();
            for (String field : new String[]{"latitude", "longitude", "country", "province", "city"}) {
                device.place.put(field, call.field(field));
            }
        }));
        // A plain weather stand-in: the table's place nearest to the one asked.
        server.route("/api/weather", call -> {
            // Nearness is the squared gap in degrees, not a distance on the globe, and an
            // unreadable lat or lon counts as 0.
            double lat = number(call.field("lat"));
            double lon = number(call.field("lon"));
            String[] nearest = weather.get(0);
            for (String[] place : weather) {
                if (distance(place, lat, lon) < distance(nearest, lat, lon)) {
                    nearest = place;
                }
            }
            return result(0, map("condition", map("icon", nearest[3], "temp", nearest[4], "condition", nearest[5], "tips", nearest[6])));
        });
    }

    /** The ids of the units bound to the account. */
    static Collection<String> iotIdsOf(Accounts.Account account) {
        return DEVICES.values().stream().filter(d -> d.bound.containsKey(account)).map(d -> d.iotId).collect(Collectors.toList());
    }

    private static void signed(CloudServer server, String path, Signed route) {
        server.route("/iot" + path, call -> {
            Accounts.Account account = server.accounts.bySession(call.header("X-IoT-Token"));
            if (account == null) {
                return iot(401, null, "登录已过期");
            }
            AirConditioner device = call.field("iotId") == null ? null : DEVICES.get(call.field("iotId"));
            if (call.field("iotId") != null && (device == null || !device.bound.containsKey(account))) {
                return iot(6205, null, "设备未绑定");
            }
            return route.handle(call, account, device);
        });
    }

    private interface BackendWork {
        void apply(Accounts.Account account, AirConditioner device);
    }

    private static Object backend(Accounts accounts, CloudServer.Call call, BackendWork work) {
        Accounts.Account account = accounts.byToken(call.header("Authorization"));
        if (account == null) {
            return result(401, "登录已过期");
        }
        AirConditioner device = DEVICES.get(String.valueOf(call.field("iotId")));
        if (device == null) {
            return result(404, "设备不存在");
        }
        work.apply(account, device);
        return result(0, "");
    }

    private static AirConditioner unit(String productKey, String deviceName) {
        return DEVICES.values().stream().filter(d -> d.productKey.equals(productKey) && d.deviceName.equals(deviceName))
                .findFirst().orElse(null);
    }

    /** Sends a message down the channels of the accounts bound to the unit. */
    private static void push(AirConditioner device, String topic, Object payload) {
        Object message = map("topic", topic, "data", CloudServer.GSON.toJson(payload));
        for (Channel channel : CHANNELS.values()) {
            if (device.bound.containsKey(channel.account)) {
                channel.messages.offer(message);
            }
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The platform's answer: code, data, message. */
    static Map<String, Object> iot(int code, Object data, String message) {
        Map<String, Object> answer = map("code", code, "data", data, "message", message);
        answer.put("localizedMsg", message);
        return answer;
    }

    static List<String[]> table(String name) throws Exception {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Devices.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    rows.add(line.split("\t"));
                }
            }
        }
        return rows;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double distance(String[] place, double lat, double lon) {
        double dLat = Double.parseDouble(place[1]) - lat;
        double dLon = Double.parseDouble(place[2]) - lon;
        return dLat * dLat + dLon * dLon;
    }
}
