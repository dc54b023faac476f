/*
 * Serves fragments from the list by position and page titles from the array at the same index.
 * getCount is the list size, so the array needs at least that many entries, or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package com.lanmenex.smartlife.intelligent.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the scene tab (manual, automatic), titled from the given array in the same order.
 */
public class IntelligentFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list and the array are kept as passed in, not copied.
     */
    private List<Fragment> fragmentList;
    private String[] titles;

    public IntelligentFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
