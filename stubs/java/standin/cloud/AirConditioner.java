// Part of the cloud stand-in: the air-conditioner itself, a plain device on the platform. Its properties
// change when set, it is online (status 1) or offline (3), and a fault (ErrorCode) can be raised on it.
package standin.cloud;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class AirConditioner {

    /** What the app may set; WiFI_RSSI and CurrentTemperature are the unit's own readings. */
    static final List<String> SETTABLE = Arrays.asList("PowerSwitch", "TargetTemperature", "WorkMode", "WindSpeed",
            "VerticalSwitch", "HorizontalSwitch");

    final String iotId = UUID.randomUUID().toString().replace("-", "");
    final String productKey;
    final String productName;
    final String deviceName = "AC" + iotId.substring(0, 12).toUpperCase();
    final String firmwareVersion = "1.0.0";
    /** The bind token the unit got when it joined the network, and when. */
    String token = UUID.randomUUID().toString().replace("-", "");
    final long tokenTime = System.currentTimeMillis();
    /** Each bound account → the nickname it gave the unit ("" none); owner is the one that bound it by provisioning. */
    final Map<Accounts.Account, String> bound = new LinkedHashMap<>();
    Accounts.Account owner;
    /** Accounts that registered the unit with the backend (TBind), and the place they sent. */
    final Set<Accounts.Account> registered = new HashSet<>();
    Map<String, String> place;
    long gmtModified;
    int status = 1;
    int errorCode;
    final Map<String, Number> properties = new LinkedHashMap<>();

    AirConditioner(String productKey, String productName) {
        this.productKey = productKey;
        this.productName = productName;
        properties.put("PowerSwitch", 0);
        properties.put("CurrentTemperature", 27.5);
        properties.put("TargetTemperature", 26);
        properties.put("WorkMode", 1);
        properties.put("WindSpeed", 0);
        properties.put("VerticalSwitch", 0);
        properties.put("HorizontalSwitch", 0);
        properties.put("WiFI_RSSI", -52);
    }

    /** The named properties in the platform's form: {"PowerSwitch":{"value":1},…}. */
    Map<String, Object> items(Collection<String> names) {
        Map<String, Object> items = new LinkedHashMap<>();
        for (String name : names) {
            items.put(name, Devices.map("value", properties.get(name), "time", System.currentTimeMillis()));
        }
        return items;
    }

    /** Sets the properties; refuses all (false) when one is not settable or the target is outside 16..32. */
    boolean set(Map<String, Number> items) {
        for (Map.Entry<String, Number> item : items.entrySet()) {
            int value = item.getValue().intValue();
            if (!SETTABLE.contains(item.getKey()) || item.getKey().equals("TargetTemperature") && (value < 16 || value > 32)) {
                return false;
            }
        }
        properties.putAll(items);
        return true;
    }
}
