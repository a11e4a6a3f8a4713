/*
 * Request callback that can put a loading dialog around a request and turns failure and error
 * messages into toasts. onStart shows the dialog only when asked and only on a live Activity;
 * onFinish dismisses it. onFail and onError both go through toastMessage, which drops empty
 * messages and finishing activities. onSuccess does nothing by default, so subclasses override it
 * to use the result.
 */
package com.my.freight.common.http.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.my.freight.common.util.LogUtils;
import com.my.freight.common.util.ToastUtils;

import app.net.callback.ResponseCallback;
import app.ui.dialog.LoadingDialog;

/**
 * 通用接口回调：在 ResponseCallback（公共请求头、按 code 分发）的基础上加加载框。
 * 返回体按匿名子类声明的泛型类型解析（见 ResponseCallback.convertResponse）。
 * onFail / onError 默认提示返回的信息，子类可覆写。
 * 自有成员都是 private，不会遮住外部 Activity 的同名方法/字段（如 dismissLoading、showToast）。
 */
public class JsonCallback<T> extends ResponseCallback<T> {
    private final boolean showLoadingDialog;
    /**
     * Created on the first onStart and reused by later starts of this callback. It stays null when
     * no dialog was wanted, which is why onFinish checks it.
     */
    private LoadingDialog requestLoadingDialog;
    /**
     * 遮住 ResponseCallback 的公开字段 type：匿名子类里写的 type 是外部方法的局部变量（如图片类型），
     * 不应解析到返回体的解析类型上。ResponseCallback 自己的解析逻辑不受影响。
     */
    @SuppressWarnings("unused")
    private Object type;

    public JsonCallback(Context context, boolean showLoading) {
        super(context);
        this.showLoadingDialog = showLoading;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // A dialog needs a live Activity window: an application context or a finishing Activity
        // shows no dialog.
        if (showLoadingDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            try {
                if (requestLoadingDialog == null) {
                    requestLoadingDialog = new LoadingDialog(mContext);
                }
                requestLoadingDialog.show();
            } catch (Exception e) {
                LogUtils.e("加载框显示失败：" + e.getMessage());
            }
        }
    }

    /**
     * 请求成功，并且接口返回成功码时回调
     */
    @Override
    public void onSuccess(Response<T> response, String msg) {
    }

    /**
     * 接口返回的 code 不是成功码
     */
    @Override
    public void onFail(int code, String msg) {
        toastMessage(msg);
    }

    /**
     * 网络异常
     */
    @Override
    public void onError(String msg) {
        toastMessage(msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissal goes inside try because dismissing a dialog whose window is already gone can
        // throw.
        if (requestLoadingDialog != null) {
            try {
                requestLoadingDialog.dismiss();
            } catch (Exception e) {
                LogUtils.e("加载框关闭失败：" + e.getMessage());
            }
        }
    }

    private void toastMessage(String msg) {
        if (mContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Skips the toast when the Activity is finishing, so no message pops up for a screen that
        // is closing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        ToastUtils.showToast(mContext, msg);
    }
}
