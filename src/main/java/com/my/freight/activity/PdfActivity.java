/*
 * Shows a PDF from a local path in a WebView. It loads a viewer page from the app's assets and
 * passes the path as the page's file query parameter. initView configures the WebView settings,
 * initData loads the page, and onDestroy releases the WebView.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.my.freight.R;

import app.ui.base.BaseActivity;
import com.lzy.okgo.OkGo;

public class PdfActivity extends BaseActivity {

    @BindView(R.id.wv_ad)
    public WebView mWebView;

    public static void start(Activity a, String localPath) {
        Intent intent = new Intent(a, PdfActivity.class);
        intent.putExtra("localPath", localPath);
        a.startActivity(intent);
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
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
    public void initData() {
        // Uri.encode escapes the whole path, slashes included, so "/data/a b.pdf" becomes
        // "%2Fdata%2Fa%20b.pdf" in the query. A missing extra gives an empty file parameter.
        String str = "file:///android_asset/" + "pdf/web/viewer.html?file=";
        String localPath = getIntent().getStringExtra("localPath");
        mWebView.loadUrl(new StringBuilder().append(str).append(localPath == null ? "" : Uri.encode(localPath)).toString());
    }

    @Override
    public void initView() {
        setToolbarTitle("隐私权政策");
        refreshStatusBar();
        initWebSettings();
    }



    public final void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void onDestroy() {
        // Before super: BaseActivity.onDestroy unbinds the views, which nulls mWebView.
        releaseWebView();
        super.onDestroy();
    }

    public void releaseWebView() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            // The page is replaced with about:blank before destroy. The field is nulled
            // afterwards, so a second call does nothing.
            mWebView.loadUrl("about:blank");
            mWebView.freeMemory();
            // onPause applies to this WebView only; timers of other WebViews in the process keep running.
            mWebView.onPause();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // Pending requests tagged with this screen are cancelled before the screen
            // closes.
            OkGo.getInstance().cancelTag(this);
            finish();
            // finish already closes the screen. Returning false reports the key as not handled,
            // and super.onKeyDown is not called for back.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
