/*
 * Hosts a single BandBankFragment in the frame container under a white toolbar, added by a replace
 * transaction in initView. Activity results are forwarded to the visible fragments so the hosted
 * page receives them. initData and initListener do no work.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.my.freight.R;
import com.my.freight.fragment.driver.BandBankFragment;

import app.ui.base.BaseActivity;

import java.util.List;

public class DriverBandBankActivity extends BaseActivity {
    @BindView(R.id.fl_framelayout)
    public FrameLayout flFramelayout;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DriverBandBankActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_layout;
    }

    @Override
    public void initData() {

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only fragments that are non-null and visible receive the result.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment f : fragmentList) {
            if (f != null && f.isVisible()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        setToolbarTitle("银行卡列表");
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in fl_framelayout before adding the new one, so the
        // container holds one page.
        transaction.replace(R.id.fl_framelayout, new BandBankFragment());
        // commit is asynchronous, so the fragment is attached on a later main-thread pass rather
        // than by the time initView returns.
        transaction.commit();
    }

    @Override
    public void initListener() {

    }
}
