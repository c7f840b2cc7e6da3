package com.pririren.journeyhelper.util.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the fragments given to bind().
 */
public class MFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void bind(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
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
