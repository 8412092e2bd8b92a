// Stand-in for the IoT API client SDK: hands out the shared client.
package com.aliyun.iot.aep.sdk.apiclient;

public class IoTAPIClientFactory {

    public IoTAPIClient getClient() {
        return IoTAPIClientImpl.getInstance();
    }
}
