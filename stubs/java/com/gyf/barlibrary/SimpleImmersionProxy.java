// Stand-in for the ImmersionBar library: calls the owner's initImmersionBar when its fragment becomes visible.
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SimpleImmersionProxy {
    private Fragment fragment;
    private final SimpleImmersionOwner owner;
    private boolean activityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        apply();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        apply();
    }

    public void onHiddenChanged(boolean hidden) {
        apply();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        apply();
    }

    public void onDestroy() {
        activityCreated = false;
        fragment = null;
    }

    private void apply() {
        if (activityCreated && fragment.getUserVisibleHint() && !fragment.isHidden() && owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }
}
