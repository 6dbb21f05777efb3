/*
 * Serves each tab page straight from the list given to the constructor, and the page count follows
 * that list's size at the moment it is asked.
 */
package com.garlavio.p2p.live.anchor.select;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the product picker's tabs.
 */
public class TabVpAdapter extends FragmentPagerAdapter {
    /**
     * The reference can't be replaced, so changing the pages means changing this same list.
     */
    private final List<Fragment> fragments;

    public TabVpAdapter(FragmentManager fm, List<Fragment> fragments) {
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
