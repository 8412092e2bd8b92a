// Stand-in for the IoT React Native container: keeps the extra packages it is given.
package com.aliyun.alink.alirn;

import java.util.ArrayList;
import java.util.List;

public class RNGlobalConfig {
    private static final List<Object> bizPackages = new ArrayList<>();

    public static void addBizPackage(Object reactPackage) {
        bizPackages.add(reactPackage);
    }
}
