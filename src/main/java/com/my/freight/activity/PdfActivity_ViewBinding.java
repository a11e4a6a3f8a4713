/*
 * Binds PdfActivity's WebView field to the wv_ad view and clears it on unbind, which throws
 * IllegalStateException if called twice.
 */
package com.my.freight.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;

public class PdfActivity_ViewBinding implements Unbinder {
    public PdfActivity target;

    public PdfActivity_ViewBinding(PdfActivity target, View source) {
        this.target = target;

        // Throws if the layout has no WebView under wv_ad.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_ad, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        PdfActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
