/*
 * Binds the skip label of a WelcomeActivity and routes its clicks to onClick. The view is kept in
 * jumpView so that unbind can detach the listener after nulling the field; a second unbind throws.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity target;

  public View jumpView;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'jump' and method 'onClick'");
    target.jump = Utils.castView(view, R.id.tv_jump, "field 'jump'", TextView.class);
    jumpView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jump = null;

    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
