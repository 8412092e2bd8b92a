// Stand-in for the IoT credential SDK: the "iotAuth" provider the API client asks for credentials.
package com.aliyun.iot.aep.sdk.credential;

import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;

public class IoTCredentialProviderImpl {
    private final IoTCredentialManageImpl manager;

    public IoTCredentialProviderImpl(IoTCredentialManageImpl manager) {
        this.manager = manager;
    }
}
