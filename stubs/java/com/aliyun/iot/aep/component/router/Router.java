// Stand-in for the IoT app component router: opens a page of the IoT app framework by URL.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Router {
    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    /** The only page of this stand-in is the network configuration; its result goes to the activity. */
    public void toUrlForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        activity.startActivityForResult(new Intent(activity, ConnectConfigActivity.class).setData(Uri.parse(url)).putExtras(bundle), requestCode);
    }
}
