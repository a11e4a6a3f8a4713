/*
 * Implements ButterKnife's Unbinder for FaceHomeFragment. The constructor looks up each view in
 * source by id, assigns the fragment's view fields, and attaches debounced click listeners that
 * forward to target.onClick. unbind reverses this: it nulls the fragment fields and removes those
 * listeners. The six clickable views are kept in their own fields so that unbind can still reach
 * them.
 */
package com.my.freight.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment stays set until unbind runs; null means the bindings have already been cleared.
   */
  public FaceHomeFragment target;

  /**
   * These keep the clickable views so that unbind can remove their listeners; four of them have no
   * matching field on the fragment.
   */
  public View viewScanHome;
  public View viewMoreGroup;
  public View viewOrderButton;
  public View viewAccountButton;
  public View viewShippingButton;
  public View viewNearbyButton;

  public FaceHomeFragment_ViewBinding(final FaceHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and the quoted description names the field in that error.
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", CoordinatorLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlHomeTop = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rlHomeTop'", RelativeLayout.class);
    target.ivHeadPerson = Utils.findRequiredViewAsType(source, R.id.iv_head_person, "field 'ivHeadPerson'", ImageView.class);
    // This view is both assigned to a fragment field and used as a click target, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_scan_home, "field 'ivScanHome' and method 'onClick'");
    target.ivScanHome = Utils.castView(view, R.id.iv_scan_home, "field 'ivScanHome'", ImageView.class);
    viewScanHome = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMessageHome = Utils.findRequiredViewAsType(source, R.id.iv_message_home, "field 'ivMessageHome'", ImageView.class);
    target.rGCheckBox = Utils.findRequiredViewAsType(source, R.id.rg_checkbox, "field 'rGCheckBox'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_more_group, "field 'tvMoreGroup' and method 'onClick'");
    target.tvMoreGroup = Utils.castView(view, R.id.tv_more_group, "field 'tvMoreGroup'", TextView.class);
    viewMoreGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_oil, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mADBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'mADBanner'", Banner.class);
    // Found only to receive clicks, so the view is stored here but not on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_order_button, "method 'onClick'");
    viewOrderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_button, "method 'onClick'");
    viewAccountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shipping_button, "method 'onClick'");
    viewShippingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nearby_button, "method 'onClick'");
    viewNearbyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceHomeFragment target = this.target;
    // A second call to unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails on the null check above.
    this.target = null;

    target.coordinator_layout = null;
    target.appbar = null;
    target.toolbar = null;
    target.rlHomeTop = null;
    target.ivHeadPerson = null;
    target.ivScanHome = null;
    target.ivMessageHome = null;
    target.rGCheckBox = null;
    target.tvMoreGroup = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mADBanner = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable after unbinding.
    viewScanHome.setOnClickListener(null);
    viewScanHome = null;
    viewMoreGroup.setOnClickListener(null);
    viewMoreGroup = null;
    viewOrderButton.setOnClickListener(null);
    viewOrderButton = null;
    viewAccountButton.setOnClickListener(null);
    viewAccountButton = null;
    viewShippingButton.setOnClickListener(null);
    viewShippingButton = null;
    viewNearbyButton.setOnClickListener(null);
    viewNearbyButton = null;
  }
}
