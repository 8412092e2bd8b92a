// Part of the cloud stand-in: the IoT platform's timing scenes of a device (a timer trigger and the
// properties it sets). Only the device's owner may manage them.
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static standin.cloud.Devices.iot;
import static standin.cloud.Devices.map;

class Timing {

    /** sceneId → the scene as sent (iotId, enable, name, icon, triggers, actions), in the order created. */
    private static final Map<String, JsonObject> SCENES = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<String, String> FUNCTIONS = new LinkedHashMap<>();

    static {
        FUNCTIONS.put("PowerSwitch", "电源开关");
        FUNCTIONS.put("WorkMode", "工作模式");
        FUNCTIONS.put("WindSpeed", "风速");
        FUNCTIONS.put("TargetTemperature", "设定温度");
    }

    /** A scene path's work for the device's owner; scene is the device's scene of field sceneId, or null. */
    private interface Work {
        Object handle(CloudServer.Call call, String iotId, JsonObject scene);
    }

    static void register(CloudServer server) {
        scene(server, "/create", (call, iotId, none) -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            SCENES.put(id, kept(call.json()));
            return iot(200, id, "success");
        });
        scene(server, "/update", (call, iotId, scene) -> {
            if (scene == null) {
                return iot(404, null, "场景不存在");
            }
            SCENES.put(call.field("sceneId"), kept(call.json()));
            return iot(200, call.field("sceneId"), "success");
        });
        scene(server, "/delete", (call, iotId, scene) -> {
            if (scene == null) {
                return iot(404, null, "场景不存在");
            }
            SCENES.remove(call.field("sceneId"));
            return iot(200, null, "success");
        });
        scene(server, "/list/get", (call, iotId, none) -> {
            int pageNo = Integer.parseInt(call.field("pageNo"));
            int pageSize = Integer.parseInt(call.field("pageSize"));
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (SCENES) {
                SCENES.forEach((id, s) -> {
                    if (s.get("iotId").getAsString().equals(iotId)) {
                        all.add(map("id", id, "enable", s.get("enable").getAsBoolean(), "name", s.get("name").getAsString()));
                    }
                });
            }
            if (pageNo > 1 && (long) (pageNo - 1) * pageSize >= all.size()) {
                return iot(500, null, "没有更多数据");
            }
            List<Map<String, Object>> page = all.stream().skip((long) Math.max(pageNo - 1, 0) * pageSize).limit(pageSize)
                    .collect(Collectors.toList());
            return iot(200, map("scenes", page), "success");
        });
        // The detail: each action also names its function and carries its value as propertyItems.
        scene(server, "/info/get", (call, iotId, scene) -> {
            if (scene == null) {
                return iot(404, null, "场景不存在");
            }
            JsonObject detail = scene.deepCopy();
            detail.addProperty("sceneId", call.field("sceneId"));
            for (JsonElement action : detail.getAsJsonArray("actions")) {
                JsonObject params = action.getAsJsonObject().getAsJsonObject("params");
                String name = params.get("propertyName").getAsString();
                String value = params.get("propertyValue").getAsString();
                params.addProperty("propertyValue", value);
                params.addProperty("functionName", FUNCTIONS.get(name));
                JsonObject items = new JsonObject();
                items.addProperty(name, value);
                params.add("propertyItems", items);
            }
            return iot(200, detail, "success");
        });
    }

    /** The scene's own fields of a create or update body. */
    private static JsonObject kept(JsonObject body) {
        JsonObject scene = new JsonObject();
        for (String field : new String[]{"iotId", "enable", "name", "icon", "triggers", "actions"}) {
            scene.add(field, body.get(field));
        }
        return scene;
    }

    private static void scene(CloudServer server, String path, Work work) {
        server.route("/iot/scene/timing" + path, call -> {
            Accounts.Account account = server.accounts.bySession(call.header("X-IoT-Token"));
            if (account == null) {
                return iot(401, null, "登录已过期");
            }
            String iotId = call.field("iotId");
            AirConditioner device = iotId == null ? null : Devices.DEVICES.get(iotId);
            if (device == null || account != device.owner) {
                return iot(28700, null, "没有管理该设备的权限");
            }
            JsonObject scene = call.field("sceneId") == null ? null : SCENES.get(call.field("sceneId"));
            return work.handle(call, iotId, scene != null && scene.get("iotId").getAsString().equals(iotId) ? scene : null);
        });
    }
}
