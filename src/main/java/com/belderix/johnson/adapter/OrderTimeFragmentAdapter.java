package com.belderix.johnson.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Open and close pages of a timing scene, in the order of the given list.
 */
public class OrderTimeFragmentAdapter extends MainPagerAdapter {

    public OrderTimeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
