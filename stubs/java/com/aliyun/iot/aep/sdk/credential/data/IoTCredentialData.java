// Stand-in for the IoT credential SDK: the credential of the signed-in account.
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public String iotToken;
}
