/*
 * Hosts four cost-entry fragments in a tabbed, non-swiping pager. A fragment can move the pager
 * through the scrollToPage callback, and selecting a page calls that fragment's own reload method.
 * Activity results go to whichever page is showing. launch passes the order JSON and switchType as
 * Intent extras.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.common.view.NoScrollViewPager;
import com.my.freight.fragment.chargeAccount.car.ChargeAccountFragment1;
import com.my.freight.fragment.chargeAccount.car.ChargeAccountFragment2;
import com.my.freight.fragment.chargeAccount.car.ChargeAccountFragment3;
import com.my.freight.fragment.chargeAccount.car.ChargeAccountFragment4;

import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import com.my.freight.listener.ScrollFragmentListener;
import com.my.freight.adapter.FragmentsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ScrollFragmentListener so each fragment can ask the pager to change page.
 */
public class ChargeAccountActivity2 extends BaseActivity implements ScrollFragmentListener, View.OnClickListener {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.vp_carrydetail)
    public NoScrollViewPager vpCarrydetail;
    public List<BaseFragment> fragments;
    public FragmentsPagerAdapter pagerAdapter;
    public BaseFragment accountFragment;
    public BaseFragment gasFragment;
    public BaseFragment roadFeeFragment;
    public BaseFragment otherFragment;

    /**
     * Stores the order JSON under "orderListBean" and the type under "switchType"; the fragments
     * are expected to read these from the hosting Intent.
     */
    public static void launch(Activity activity, String listBean,int switchType) {
        Intent launcher = new Intent(activity, ChargeAccountActivity2.class);
        launcher.putExtra("orderListBean", listBean);
        launcher.putExtra("switchType", switchType);
        activity.startActivity(launcher);
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_charge;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        setupStatusBar(toolbar);
        toolbar.setBackgroundResource(R.color.white);
        setToolbarTitle("记账");
        // Each fragment receives this activity as its page-change listener before it is added to
        // the pager.
        accountFragment=new ChargeAccountFragment1();

        ((ChargeAccountFragment1) accountFragment).setOnScrollFragmentListener(this);
        accountFragment.setTitle("记账");
        gasFragment=new ChargeAccountFragment2();

        ((ChargeAccountFragment2) gasFragment).setOnScrollFragmentListener(this);
        gasFragment.setTitle("天然气");
        roadFeeFragment=new ChargeAccountFragment3();

        ((ChargeAccountFragment3) roadFeeFragment).setOnScrollFragmentListener(this);
        roadFeeFragment.setTitle("路桥");
        otherFragment=new ChargeAccountFragment4();

        ((ChargeAccountFragment4) otherFragment).setOnScrollFragmentListener(this);
        otherFragment.setTitle("其他");



        // The list order fixes the page positions, which refreshCurrentFragment's position checks
        // depend on.
        fragments = new ArrayList<>();
        fragments.add(accountFragment);
        fragments.add(gasFragment);
        fragments.add(roadFeeFragment);
        fragments.add(otherFragment);
        pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
        vpCarrydetail.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpCarrydetail);
        // A limit of 4 with four pages keeps every page alive when it is not visible, so the casts
        // in refreshCurrentFragment reach the instances built here.
        vpCarrydetail.setOffscreenPageLimit(4);


    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        vpCarrydetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                /** 刷新当前的Fragment */
                refreshCurrentFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // 用于通知ViewPager刷新Fragment数据
    @Override
    public void scrollToPage(int position) {
        vpCarrydetail.setCurrentItem(position);
    }

    /**
     * Each position maps to a differently named reload method, so adding or reordering a page
     * means changing both this method and the list.
     */
    public final void refreshCurrentFragment(int position) {
        if (position == 0) {//记账类型

            ((ChargeAccountFragment1) accountFragment).reloadData();
        } else if (position == 1) {//天然气

            ((ChargeAccountFragment2) gasFragment).reload();
        } else if (position == 2) {//路桥
            ((ChargeAccountFragment3)roadFeeFragment).reloadDetail();
        } else if (position==3){//其他
            ((ChargeAccountFragment4)otherFragment).loadDetailByLicense();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager's own list: the fragment manager also holds the status-bar and image-loader fragments.
        ((Fragment) fragments.get(vpCarrydetail.getCurrentItem()))
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }
}
