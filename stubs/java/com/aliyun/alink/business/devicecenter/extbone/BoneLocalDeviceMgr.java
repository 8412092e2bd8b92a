// Stand-in for the IoT device center: the local-device bone plugin class registered at start-up.
package com.aliyun.alink.business.devicecenter.extbone;

public class BoneLocalDeviceMgr {
}
