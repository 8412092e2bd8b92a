/*
 * Implements the IoT API client's tracker hooks. It writes each request to the debug log when
 * sent, its response code when answered, and an error line with the exception on failure.
 */
package com.belderix.johnson.utils;

import android.util.Log;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

/**
 * Logs the IoT API client's requests and their outcome.
 */
public class Tracker implements com.aliyun.iot.aep.sdk.apiclient.tracker.Tracker {

    private static final String TAG = "==Tracker==";

    @Override
    public void onSend(IoTRequest request) {
        Log.d(TAG, "onSend: " + request);
    }

    @Override
    public void onResponse(IoTRequest request, IoTResponse response) {
        // Only the response code is logged, not the body.
        Log.d(TAG, "onResponse: " + request + " code " + response.getCode());
    }

    @Override
    public void onFailure(IoTRequest request, Exception e) {
        Log.e(TAG, "onFailure: " + request, e);
    }
}
