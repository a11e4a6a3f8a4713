/*
 * Binds SettingActivity's views into its fields and sends clicks on nine views to its single
 * onViewClicked method, which switches on the view id. Each clickable view is looked up as a plain
 * View, cast into the activity field where there is one, saved in a field here and given a
 * debouncing listener. The saved references let unbind remove every listener after the activity's
 * fields have been nulled. tv_exit and tv_logout have no field in the activity, so this class
 * holds their only references. The version row is bound without a listener. unbind may run once.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.CircleImage;
import com.my.freight.common.view.SettingRowView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes any further unbind throw.
   */
  public SettingActivity target;

  public View viewNickNameSetting;

  public View viewIvHead;

  public View viewSettingPhone;

  public View viewSettingPayWord;

  public View viewSettingLogin;

  public View viewClearCache;

  public View viewCusTel;

  /**
   * The exit and logout views exist only here, since the activity binds them for clicks but not as
   * fields.
   */
  public View viewExit;

  public View viewLogout;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the nickname row is missing. The message names both the field and the method that
    // need it.
    view = Utils.findRequiredView(source, R.id.nickname_setting, "field 'tvNickName' and method 'onViewClicked'");
    target.tvNickName = Utils.castView(view, R.id.nickname_setting, "field 'tvNickName'", SettingRowView.class);
    viewNickNameSetting = view;
    // Each listener forwards the clicked view unchanged, so onViewClicked can tell the rows apart
    // by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImage.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_phone, "field 'settingPhone' and method 'onViewClicked'");
    target.settingPhone = Utils.castView(view, R.id.setting_phone, "field 'settingPhone'", SettingRowView.class);
    viewSettingPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_pay_word, "field 'settingPayWord' and method 'onViewClicked'");
    target.settingPayWord = Utils.castView(view, R.id.setting_pay_word, "field 'settingPayWord'", SettingRowView.class);
    viewSettingPayWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_login, "field 'settingLogin' and method 'onViewClicked'");
    target.settingLogin = Utils.castView(view, R.id.setting_login, "field 'settingLogin'", SettingRowView.class);
    viewSettingLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The version row is display-only, so it gets a field but no listener.
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", SettingRowView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onViewClicked'");
    target.tvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'", SettingRowView.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cus_tel, "field 'tvCusTel' and method 'onViewClicked'");
    target.tvCusTel = Utils.castView(view, R.id.tv_cus_tel, "field 'tvCusTel'", TextView.class);
    viewCusTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its click only. It is still required, so a layout without tv_exit makes the
    // constructor throw.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Clicks here also reach onViewClicked, which decides what, if anything, to do for this id.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of running into null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
    target.ivHead = null;
    target.settingPhone = null;
    target.settingPayWord = null;
    target.settingLogin = null;
    target.tvVersionCode = null;
    target.tvClearCache = null;
    target.tvCusTel = null;

    // The saved views are used because the activity's fields were nulled above. For exit and
    // logout, these are the only references.
    viewNickNameSetting.setOnClickListener(null);
    viewNickNameSetting = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewSettingPhone.setOnClickListener(null);
    viewSettingPhone = null;
    viewSettingPayWord.setOnClickListener(null);
    viewSettingPayWord = null;
    viewSettingLogin.setOnClickListener(null);
    viewSettingLogin = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewCusTel.setOnClickListener(null);
    viewCusTel = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
