// Stand-in for the IoT JS bridge: keeps the plugin classes registered by name.
package com.aliyun.alink.sdk.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class BonePluginRegistry {
    private static final Map<String, Class<?>> plugins = new HashMap<>();

    public static void register(String name, Class<?> plugin) {
        plugins.put(name, plugin);
    }
}
