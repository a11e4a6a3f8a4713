/*
 * Three-page driver verification screen built on a pager. The pages, held in identityFragment,
 * licenseFragment and bankFragment, are created in initView. initData fetches the user profile,
 * hands it to every page, and opens the page named by the index extra. Three checkboxes both
 * select pages and show progress: every step up to and including the current page is checked. The
 * first two pages can also move the pager through scrollToPage. Activity results are forwarded to
 * whichever fragments are visible.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.common.view.NoScrollViewPager;
import com.my.freight.fragment.driver.BandBankFragment;
import com.my.freight.fragment.driver.JiaShiAttestationFragment;
import com.my.freight.fragment.driver.ShenFenAttestationFragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.my.freight.adapter.TabPagerAdapter;
import com.my.freight.common.bean.DataMap;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import com.my.freight.listener.DataLoadListener;
import com.my.freight.listener.ScrollFragmentListener;

import java.util.ArrayList;
import java.util.List;

public class DriverAuthActivity extends BaseActivity implements ScrollFragmentListener, View.OnClickListener {
    @BindView(R.id.cb_one)
    public CheckBox cbOne;
    @BindView(R.id.cb_two)
    public CheckBox cbTwo;
    @BindView(R.id.cb_three)
    public CheckBox cbThree;

    /**
     * List order is the pager index: 0, 1 and 2 match cbOne, cbTwo and cbThree, and also the index
     * extra.
     */
    public List<BaseFragment> fragments;
    public BaseFragment identityFragment, licenseFragment, bankFragment;
    public TabPagerAdapter pagerAdapter;

    @BindView(R.id.ll_tab_layout)
    public LinearLayout llTabLayout;

    @BindView(R.id.vp_carrydetail)
    public NoScrollViewPager vpCarrydetail;

    public static void start(Activity activity) {
        startAtIndex(activity, 0);
    }

    /**
     * index picks the starting page and is applied in initData, so 0 to 2 select the three pages.
     */
    public static void startAtIndex(Activity activity, int index) {
        Intent intent = new Intent(activity, DriverAuthActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_auth;
    }

    @Override
    public void initData() {
        loadUserInfo();
        // A missing extra falls back to page 0. The profile request above is asynchronous, so the
        // page switch happens before its data arrives.
        vpCarrydetail.setCurrentItem(getIntent().getIntExtra("index", 0));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden or off-screen fragments do not get the result, and null entries in the manager's
        // list are skipped.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment f : fragmentList) {
            if (f != null && f.isVisible()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        toolbar.setBackgroundResource(R.color.white);
        setToolbarTitle("认证");
        identityFragment = new ShenFenAttestationFragment();
        ((ShenFenAttestationFragment) identityFragment).setOnScrollFragmentListener(this);
        identityFragment.setTitle("身份证");
        licenseFragment = new JiaShiAttestationFragment();
        ((JiaShiAttestationFragment) licenseFragment).setOnScrollFragmentListener(this);
        licenseFragment.setTitle("驾驶证");
        bankFragment = new BandBankFragment();

        bankFragment.setTitle("银行卡");
        fragments = new ArrayList<>();
        fragments.add(identityFragment);
        fragments.add(licenseFragment);
        fragments.add(bankFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        vpCarrydetail.setAdapter(pagerAdapter);
        // With a limit of 3 and only three pages, all pages stay attached once created. The data
        // pushed by loadUserInfo therefore stays with every page while switching.
        vpCarrydetail.setOffscreenPageLimit(3);

    }

    @Override
    public void initListener() {

        cbOne.setOnClickListener(this);
        cbTwo.setOnClickListener(this);
        cbThree.setOnClickListener(this);
        vpCarrydetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the checkboxes in step whenever the page changes, including through
                // scrollToPage.
                updateCheckBoxes(position);
            }
        });
    }

    /**
     * Posts with no parameters and depends on fragments already being filled by initView.
     */
    public void loadUserInfo() {
        HttpParams params = new HttpParams();
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/login/loadUserInfo")//
                .params(params)//
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        DataMap<String, Object> data = response.body().getData();
                        // Null data is ignored and no page is notified.
                        if(data != null){
                            // Every page must implement DataLoadListener; any other type fails
                            // this cast.
                            for(Fragment fragment : fragments){
                                ((DataLoadListener)fragment).onDataLoaded(data,true,true);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before this listener runs, so the call after the switch
        // rewrites all three boxes from the current page. For example, tapping cbOne while already
        // on page 0 first unchecks it, then gets rechecked. Tapping cbThree on page 0 moves to
        // page 2 and checks all three.
        switch (v.getId()) {
            case R.id.cb_one:
                vpCarrydetail.setCurrentItem(0);
                break;
            case R.id.cb_two:
                vpCarrydetail.setCurrentItem(1);
                break;
            case R.id.cb_three:
                vpCarrydetail.setCurrentItem(2);
                break;
        }
        updateCheckBoxes(vpCarrydetail.getCurrentItem());
    }

    @Override
    public void scrollToPage(int page) {
        vpCarrydetail.setCurrentItem(page);
    }

    /**
     * 根据Fragment页面改变状态
     *
     * @param position
     */
    public final void updateCheckBoxes(int position) {
        // Example: position 1 checks cbOne and cbTwo and clears cbThree. Any position other than
        // 0, 1 or 2 leaves the boxes unchanged.
        if (position == 0) {
            cbOne.setChecked(true);
            cbTwo.setChecked(false);
            cbThree.setChecked(false);
        } else if (position == 1) {
            cbOne.setChecked(true);
            cbTwo.setChecked(true);
            cbThree.setChecked(false);
        } else if (position == 2) {
            cbOne.setChecked(true);
            cbTwo.setChecked(true);
            cbThree.setChecked(true);
        }

    }
}
