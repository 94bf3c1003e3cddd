/*
 * Backs a view pager with a fixed list of fragments, returning the list entry for each position
 * and the list size as the page count. FragmentPagerAdapter keeps created fragments in the
 * manager, so getItem is called only for a page whose fragment has not been added yet.
 */
package com.tv.uuvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tv.uuvideo.base.BaseFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    public FragmentManager fragmentManager;

    public MainPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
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
