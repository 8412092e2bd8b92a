// Stand-in for the ImmersionBar library: a fragment that sets up its own status bar.
package com.gyf.barlibrary;

public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
