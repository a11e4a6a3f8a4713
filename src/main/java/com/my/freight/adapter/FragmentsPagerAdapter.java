package com.my.freight.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.ui.base.BaseFragment;

/**
 * One page per fragment of the given list, in list order. Page titles (for TabLayout) are the
 * titles set on BaseFragment pages.
 */
public class FragmentsPagerAdapter extends FragmentPagerAdapter {
    public List<? extends Fragment> fragments;

    public FragmentsPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).getTitle2();
        }
        return null;
    }
}
