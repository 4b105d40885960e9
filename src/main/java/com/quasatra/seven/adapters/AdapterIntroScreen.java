/*
 * Gives a ViewPager its pages: page n is the nth fragment of the constructor's list, and the page
 * count is the list size.
 */
package com.quasatra.seven.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the tutorial, one fragment per page in list order.
 */
public class AdapterIntroScreen extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public AdapterIntroScreen(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from 0 to getCount() - 1, so it maps straight to the list index.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
