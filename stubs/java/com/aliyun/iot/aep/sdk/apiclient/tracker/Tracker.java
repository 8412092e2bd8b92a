// Stand-in for the IoT API client SDK: watches each request the client sends.
package com.aliyun.iot.aep.sdk.apiclient.tracker;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public interface Tracker {
    void onSend(IoTRequest request);

    void onResponse(IoTRequest request, IoTResponse response);

    void onFailure(IoTRequest request, Exception e);
}
