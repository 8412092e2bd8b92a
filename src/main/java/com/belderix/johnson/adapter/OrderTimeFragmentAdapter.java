package com.belderix.johnson.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Open and close pages of a timing scene, in the order of the given list.
 */
public class OrderTimeFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public OrderTimeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
