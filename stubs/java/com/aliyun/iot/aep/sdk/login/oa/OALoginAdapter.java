// Stand-in for the IoT login SDK: the login adapter backed by the OpenAccount session.
package com.aliyun.iot.aep.sdk.login.oa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.login.ILoginAdapter;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;

import standin.Cloud;

public class OALoginAdapter implements ILoginAdapter {
    private final Context context;

    public OALoginAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void logout(final ILogoutCallback callback) {
        // Ending the session is local; the callback comes on the main thread.
        Cloud.iotToken = null;
        Cloud.identityId = null;
        new Handler(Looper.getMainLooper()).post(callback::onLogoutSuccess);
    }
}
