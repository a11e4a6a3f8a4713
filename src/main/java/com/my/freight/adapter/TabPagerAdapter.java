package com.my.freight.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of the driver certification tabs (identity card, driving licence, bank card).
 */
public class TabPagerAdapter extends FragmentsPagerAdapter {

    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
