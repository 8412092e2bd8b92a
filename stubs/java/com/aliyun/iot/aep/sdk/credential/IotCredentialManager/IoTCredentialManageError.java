// Stand-in for the IoT credential SDK: a failed credential refresh.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

public class IoTCredentialManageError {
}
