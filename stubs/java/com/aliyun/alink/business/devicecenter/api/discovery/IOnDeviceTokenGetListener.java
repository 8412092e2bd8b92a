// Stand-in for the IoT device center: result of a device bind-token request.
package com.aliyun.alink.business.devicecenter.api.discovery;

public interface IOnDeviceTokenGetListener {
    void onSuccess(String token);

    void onFail(String msg);
}
