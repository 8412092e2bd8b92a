// Stand-in for the IoT API gateway adapter: gives the app key that belongs to an auth code.
package com.aliyun.iot.aep.sdk.apiclient.adapter;

import android.content.Context;

public class APIGatewayHttpAdapterImpl {

    public static String getAppKey(Context context, String authCode) {
        return "appkey-" + authCode;
    }
}
