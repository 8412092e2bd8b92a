// Part of the cloud stand-in: the backend's alarm list of the devices bound to an account.
package standin.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static standin.cloud.CloudServer.result;

class Alarms {

    static void register(CloudServer server) {
        Accounts accounts = server.accounts;
        server.route("/api/alarm/list", call -> {
            Accounts.Account account = accounts.byToken(call.header("Authorization"));
            if (account == null) {
                return result(401, "登录已过期");
            }
            Map<String, Object> message = new HashMap<>();
            message.put("data", new ArrayList<>());
            return result(0, message);
        });
    }

    static void raised(CloudServer server, String iotId, String errorCode) { }
}
