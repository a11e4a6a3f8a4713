/*
 * Lets a screen report whether retry is allowed and perform it.
 */
package app.ui.callback;

public interface RetryCallback {
    //重试回调
    void onRetry();

    //是否允许重试
    boolean isRetryEnabled();
}
