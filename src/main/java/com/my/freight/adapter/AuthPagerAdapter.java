/*
 * Pages the vehicle certification fragments through FragmentsPagerAdapter unchanged, one page per
 * fragment in list order.
 */
package com.my.freight.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of the vehicle certification steps.
 */
public class AuthPagerAdapter extends FragmentsPagerAdapter {

    public AuthPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
