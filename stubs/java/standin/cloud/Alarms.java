// Part of the cloud stand-in: the backend's alarm list, the faults raised by the devices bound to an account.
package standin.cloud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import static standin.cloud.CloudServer.result;
import static standin.cloud.Devices.map;

class Alarms {

    private static final int PAGE_SIZE = 10;
    /** The indoor unit's fault numbers of error codes 1..12 (the app's texts); codes 13..27 are outdoor 02..16. */
    private static final String[] INDOOR = "01 03 05 06 09 10 11 12 13 18 19 21".split(" ");
    /** The alarms raised, oldest first. */
    private static final List<Alarm> ALARMS = new CopyOnWriteArrayList<>();
    private static final AtomicLong IDS = new AtomicLong();

    private static class Alarm {
        final String id = String.valueOf(IDS.incrementAndGet());
        final String iotId;
        final String title;
        final String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        Alarm(String iotId, String title) {
            this.iotId = iotId;
            this.title = title;
        }
    }

    static void register(CloudServer server) {
        Accounts accounts = server.accounts;
        // Newest first, PAGE_SIZE a page (page is 1-based); past the last page the list is empty.
        server.route("/api/alarm/list", call -> {
            Accounts.Account account = accounts.byToken(call.header("Authorization"));
            if (account == null) {
                return result(401, "登录已过期");
            }
            Collection<String> devices = Devices.iotIdsOf(account);
            List<Alarm> mine = ALARMS.stream().filter(a -> devices.contains(a.iotId)).collect(Collectors.toList());
            List<Map<String, Object>> page = new ArrayList<>();
            int from = mine.size() - 1 - (Integer.parseInt(call.field("page")) - 1) * PAGE_SIZE;
            for (int i = from; i >= 0 && i > from - PAGE_SIZE; i--) {
                Alarm alarm = mine.get(i);
                page.add(map("id", alarm.id, "title", alarm.title, "time_stamp", alarm.timeStamp));
            }
            return result(0, map("data", page));
        });
        server.route("/api/alarm/delete", call -> {
            Accounts.Account account = accounts.byToken(call.header("Authorization"));
            if (account == null) {
                return result(401, "登录已过期");
            }
            Collection<String> devices = Devices.iotIdsOf(account);
            Alarm alarm = ALARMS.stream().filter(a -> a.id.equals(call.field("id")) && devices.contains(a.iotId)).findFirst().orElse(null);
            if (alarm == null) {
                return result(404, "消息不存在");
            }
            ALARMS.remove(alarm);
            return result(0, "");
        });
    }

    /** Records a fault the device raised; its title is the app's text of the error code. */
    static void raised(CloudServer server, String iotId, String errorCode) {
        int code = Integer.parseInt(errorCode);
        String title = code >= 1 && code <= 12 ? "室内故障/故障码: " + INDOOR[code - 1]
                : code >= 13 && code <= 27 ? String.format("室外故障/故障码: %02d", code - 11) : "";
        ALARMS.add(new Alarm(iotId, title));
    }
}
