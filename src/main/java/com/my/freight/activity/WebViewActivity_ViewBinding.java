/*
 * Binds the sign label, line view and WebView of a WebViewActivity by id when constructed. unbind
 * sets them back to null and throws if it is called a second time.
 */
package com.my.freight.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvline = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvline'", TextView.class);
    // A layout without wv_ad makes this throw, with 'mWebView' named in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_ad, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSign = null;
    target.tvline = null;
    target.mWebView = null;
  }
}
