// Stand-in for the IoT app bundle manager: the bone plugin class registered at start-up.
package com.aliyun.iot.aep.component.bundlemanager.ocache;

public class BonePlugin {
}
