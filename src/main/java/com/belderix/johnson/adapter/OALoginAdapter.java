package com.belderix.johnson.adapter;

import android.content.Context;

/**
 * The app's login adapter, shared by LoginBusiness and the credential manager.
 */
public class OALoginAdapter extends com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter {

    public OALoginAdapter(Context context) {
        super(context);
    }
}
