/*
 * Shows a web page whose address and display mode come from the Intent that start builds. initView
 * reads the mode and places the status-bar spacing, then configures the WebView; initData loads
 * the "localPath" extra. Mode 5 hides the toolbar, while every other mode keeps it. The back key
 * cancels OkGo requests tagged with this activity and finishes the screen. onDestroy tears the
 * WebView down and then disposes any pending subscription.
 */
package com.my.freight.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.my.freight.R;

import app.ui.base.BaseActivity;

import com.lzy.okgo.OkGo;

import io.reactivex.disposables.Disposable;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.wv_ad)
    public WebView mWebView;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.tv_line)
    public TextView tvline;

    public int inputType;

    /**
     * The path is stored under "localPath", which initData reads back. Mode 5 selects the
     * toolbar-less layout, as ZjSignActivity uses it.
     */
    public static void start(Activity activity, String locakPath, int inputtype) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("localPath", locakPath);
        intent.putExtra("inputtype", inputtype);
        activity.startActivity(intent);
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is absent, which takes the plain load branch in initData.
        inputType = getIntent().getIntExtra("inputtype", 0);
        int carrierId = getIntent().getIntExtra("payeeCarrierId", 0);
        int carrierid = getIntent().getIntExtra("carrierId", 0);
        // With the toolbar gone, the status-bar spacing is applied to tvline instead, so the page
        // still starts below the status bar.
        if (inputType == 5) {
            toolbar.setVisibility(View.GONE);
            setupStatusBar(tvline);
        } else {
            setupStatusBar(toolbar);
        }
        initWebView();
    }

    @Override
    public void initData() {
        // All three branches load the same "localPath" extra; only modes other than 0 and 5 also
        // make the toolbar visible.
        if (inputType == 0) {
            mWebView.loadUrl(getIntent().getStringExtra("localPath"));
        } else if (inputType == 5) {
            mWebView.loadUrl(getIntent().getStringExtra("localPath"));
        } else {
            toolbar.setVisibility(View.VISIBLE);
            mWebView.loadUrl(getIntent().getStringExtra("localPath"));
        }
    }

    @SuppressLint("JavascriptInterface")
    public final void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // File URLs may be loaded, but scripts in them cannot read other file URLs or content from
        // any origin.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 调整图片至适合webview的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // 设置Web视图
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Disposed in onDestroy only if it has been set and is still active.
     */
    public Disposable disposable;

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void onDestroy() {
        // Before super: BaseActivity.onDestroy unbinds the views, which nulls mWebView.
        releaseWebView();
        super.onDestroy();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the requests tagged with this screen and closes the screen
        // instead of stepping back through WebView history; returning false reports the key as not
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OkGo.getInstance().cancelTag(this);
            WebViewActivity.this.finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The null check makes later calls do nothing, because the first call sets mWebView to null.
     */
    public void releaseWebView() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            // The blank page replaces the current content; onPause and destroy apply to this
            // WebView only.
            mWebView.loadUrl("about:blank");
            mWebView.freeMemory();
            mWebView.onPause();
            // destroy comes last, since the WebView must not be used afterwards; clearing the
            // field stops any further call on it.
            mWebView.destroy();
            mWebView = null;
        }
    }
}
