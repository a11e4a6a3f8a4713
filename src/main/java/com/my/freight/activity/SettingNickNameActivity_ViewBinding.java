/*
 * Binds SettingNickNameActivity's Next button and nickname field. Only the button gets a
 * debouncing listener, which forwards clicks to onViewClicked. The button is kept in viewBtnNext
 * so unbind can detach that listener after nulling the activity's fields. unbind may run once.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;

public class SettingNickNameActivity_ViewBinding implements Unbinder {
  public SettingNickNameActivity target;

  public View viewBtnNext;

  public SettingNickNameActivity_ViewBinding(final SettingNickNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // Debounced, so a fast double tap on Next sends one update request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text field is only read on click, so it needs no listener.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
  }

  @Override
  public void unbind() {
    SettingNickNameActivity target = this.target;
    // Throws if the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.etNickName = null;

    // The saved reference is needed because target.btnNext has just been set to null.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
