// Stand-in for the IoT app component router: opens a page of the IoT app framework by URL.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class Router {
    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public void toUrlForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        // No page is registered for any URL in this stand-in yet: nothing opens and no result comes.
        Log.w("Router", "no page for " + url);
        Toast.makeText(activity, "Page not available: " + url, Toast.LENGTH_SHORT).show();
    }
}
