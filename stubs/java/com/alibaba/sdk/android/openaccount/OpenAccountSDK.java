// Stand-in for the OpenAccount SDK: debug switch and service lookup; the sign-in is checked by the cloud stand-in.
package com.alibaba.sdk.android.openaccount;

import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

import java.util.Collections;

import standin.Cloud;

public class OpenAccountSDK {
    // Signs in with the backend's access token as the auth code and keeps the platform session.
    private static final OpenAccountService SERVICE = (context, authCode, callback) ->
            Cloud.post("/account/authCodeLogin", Collections.<String, Object>singletonMap("authCode", authCode), null, (answer, failure) -> {
                if (answer != null && answer.getIntValue("code") == 200) {
                    Cloud.iotToken = answer.getJSONObject("data").getString("iotToken");
                    Cloud.identityId = answer.getJSONObject("data").getString("identityId");
                    callback.onSuccess(new OpenAccountSession());
                } else {
                    callback.onFailure(answer == null ? -1 : answer.getIntValue("code"), failure == null ? "auth code refused" : failure.toString());
                }
            });

    public static void turnOnDebug() {
        // The stand-in has no extra logs to switch on.
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICE);
    }
}
