// Stand-in for the IoT API client SDK: the answer of the cloud to a request.
package com.aliyun.iot.aep.sdk.apiclient.callback;

public interface IoTResponse {
    int getCode();

    Object getData();

    String getMessage();

    String getLocalizedMsg();

    String getId();
}
