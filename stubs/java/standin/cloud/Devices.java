// Part of the cloud stand-in: the IoT platform's device paths and the backend's device and weather paths.
package standin.cloud;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.cloud.CloudServer.result;

class Devices {

    static void register(CloudServer server) throws Exception {
        Accounts accounts = server.accounts;
        List<String[]> weather = table("weather.tsv");
        server.route("/iot/uc/listBindingByAccount", call -> {
            Accounts.Account account = accounts.bySession(call.header("X-IoT-Token"));
            if (account == null) {
                return iot(401, null, "登录已过期");
            }
            Map<String, Object> page = new HashMap<>();
            page.put("data", new ArrayList<>());
            return iot(200, page, "success");
        });
        // The push channel: connecting needs no session, binding ties the channel to the signed-in account.
        server.route("/iot/channel/connect", call -> iot(200, null, "success"));
        server.route("/iot/channel/bind", call -> {
            Accounts.Account account = accounts.bySession(call.header("X-IoT-Token"));
            if (account == null) {
                return iot(401, null, "登录已过期");
            }
            account.channelBound = true;
            return iot(200, account.phone, "success");
        });
        // A plain weather stand-in: the table's place nearest to the one asked.
        server.route("/api/weather", call -> {
            double lat = number(call.field("lat"));
            double lon = number(call.field("lon"));
            String[] nearest = weather.get(0);
            for (String[] place : weather) {
                if (distance(place, lat, lon) < distance(nearest, lat, lon)) {
                    nearest = place;
                }
            }
            Map<String, Object> condition = new HashMap<>();
            condition.put("icon", nearest[3]);
            condition.put("temp", nearest[4]);
            condition.put("condition", nearest[5]);
            condition.put("tips", nearest[6]);
            Map<String, Object> message = new HashMap<>();
            message.put("condition", condition);
            return result(0, message);
        });
    }

    /** The platform's answer: code, data, message. */
    static Map<String, Object> iot(int code, Object data, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("data", data);
        answer.put("message", message);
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
