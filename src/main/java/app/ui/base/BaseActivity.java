/*
 * Base screen for the app's activities. onCreate puts a shared toolbar layout in place, inflates
 * the subclass layout from getLayoutId into its content frame, binds ButterKnife, and optionally
 * registers EventBus and the immersive status bar. It then calls initView, initData and
 * initListener in that order. onDestroy undoes those steps under the same subclass flags and
 * cancels OkGo requests tagged with the activity. Touches outside a focused EditText close the
 * keyboard, font scale is pinned to 1, status pages route retry clicks through a network check,
 * and denied permissions open a dialog that asks again or opens app settings.
 */
package app.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.freight.common.R;
import com.my.freight.common.util.ActivitySet;
import com.my.freight.common.util.LogUtils;
import com.my.freight.common.util.NetUtil;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.widget.CommonToolbar;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * Activity的基类
 *  包含
 *  1.EventBus事件处理
 *  2.Butterknife处理注解
 *  3.生命周期控制
 *  4.权限处理
 *  5.键盘处理
 *  6.条目点击&重试回调
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity implements me.bakumon.statusLayoutManager.library.OnStatusChildClickListener {
    //解绑butterknife
    public Unbinder unbinder;
    //权限开关
    public boolean permissionsGranted = false;
    //权限dialog
    public AlertDialog permissionDialog;
    //公共header
    public CommonToolbar toolbar;
    //状态页
    public me.bakumon.statusLayoutManager.library.StatusLayoutManager statusManager;

    /**
     * Created in onCreate and reused by showStatusView, so it is null until onCreate has run.
     */
    public LayoutInflater inflater;
    //alert视图
    public AlertDialog.Builder dialogBuilder;

    public RelativeLayout commonBar;
    //测试时提示
    public TextView debugHint;
    //加载框
    public app.ui.dialog.LoadingDialog loadingDialog;

    /**
     * Picks which empty-state icon showStatusView puts into the empty layout.
     */
    public enum StatusType {
        NORMAL_STATUS, STATUS_SEARCH_ENPTY
    }

    /**
     * 设置标题
     *
     * @param titleRes
     */
    public void setToolbarTitle(String titleRes) {
        // toolbar is only looked up in onCreate, so calling this before onCreate throws a
        // NullPointerException.
        toolbar.setTitle(titleRes);
    }

    //关闭加载框
    public void dismissLoading() {
        // Nothing in this class assigns loadingDialog, so this only closes a dialog a subclass has
        // stored there; onDestroy calls it so the dialog does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //状态页已由 showStatusView 创建，子类可在此补充
    public void initStatusView() {
    }

    //加载图片前的准备，子类可覆盖
    public void prepareImageLoading() {
    }

    //跳转其他页面前的处理，子类可覆盖
    public void beforeStartActivity() {
    }

    //显示toast
    public void showToast(String message) {
        // TextUtils.isEmpty is true for both null and an empty string, so neither reaches
        // ToastUtils.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.showToast(this, message);
    }

    /**
     * 缺少权限时弹出提示对话框
     */
    public void showPermissionDialog(final ArrayList<String> permissions) {
        // dialogBuilder is only assigned at the end of onCreate, so this must run after onCreate
        // returns. Each call builds a fresh dialog from the shared builder and overwrites
        // permissionDialog, which onDestroy later closes if it is still showing.
        permissionDialog = dialogBuilder
                .setMessage("当前应用缺少必要权限。\n请点击“设置”-“权限”-“打开所需权限”")
                .setTitle("帮助")
                .setCancelable(false)
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing asks for the permissions again unless a grant was already
                        // recorded; the result of requestPermission becomes the new
                        // permissionsGranted.
                        if (!permissionsGranted) {
                            // 请求权限
                            permissionsGranted = PermissionsUtils.requestPermission(BaseActivity.this, permissions);
                        }
                        dialog.dismiss();

                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen open in its own task
                        // rather than on top of this activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        int sdkInt = Build.VERSION.SDK_INT;
                        // On API 9 and above the app-details screen is reached by action with a
                        // package URI; on API 8 and below the same screen is addressed by its
                        // explicit settings class plus a package extra.
                        if (sdkInt >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(),
                                    null));
                        } else if (sdkInt <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings",
                                    "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName",
                                    getPackageName());
                        }

                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create();
        // permissionDialog was just created and is not showing yet, so show runs on each call.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }

    }

    //点击输入框以外的区域时隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture hides the keyboard at most once, at its start.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                //控制输入法和焦点
                hideKeyboard(v);
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 项目禁止用户修改rom字体大小
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any scale other than 1.0 is rewritten; for example, a system setting of 1.3 becomes 1.0,
        // so sp-sized text ignores the user's font size. The check skips updateConfiguration when
        // the scale already matches.
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration config = res.getConfiguration();
            config.fontScale = (float) 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 配置变化时重新应用沉浸式状态栏
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes that reach this callback re-run the immersive status bar setup,
        // but only when the subclass enables it.
        if (isImmersiveEnabled())
            ImmersionBar.with(this).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout holds the common bar, the toolbar, the debug hint and the view_content
        // frame that receives the subclass layout below.
        setContentView(R.layout.activity_base_toobar_layout);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        commonBar = findViewById(R.id.rl_common_bar);
        // A subclass that returns false from isToolbarEnabled still gets the toolbar object, only
        // hidden, so calls such as setToolbarTitle remain valid.
        toolbar = (CommonToolbar) findViewById(R.id.common_toobar);

        if (!isToolbarEnabled()) {
            toolbar.setVisibility(View.GONE);
        }
        //开启沉浸式状态栏
        if (isImmersiveEnabled())
            ImmersionBar.with(this).init();
        debugHint = (TextView) findViewById(R.id.tv_debug_hint);
        debugHint.setVisibility(View.GONE);
        // 将取出来的view添加到content里面
        FrameLayout view_content = (FrameLayout) findViewById(R.id.view_content);
        inflater = LayoutInflater.from(this);
        // Inflating with view_content as root attaches the subclass layout directly. This must
        // happen before ButterKnife.bind below, which can only bind views already in the
        // hierarchy.
        inflater.inflate(getLayoutId(), view_content);
        // The same isEventBusEnabled flag gates unregister in onDestroy, so a subclass must return
        // a constant value to keep the two paired.
        if (isEventBusEnabled())
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        //设置butterknife
        unbinder = ButterKnife.bind(this);
        // The hooks run after binding, so ButterKnife fields are usable in all three;
        // dialogBuilder is still null while they run.
        initView();
        initData();
        initListener();
        // Registered with ActivitySet under its concrete class and removed again in onDestroy.
        ActivitySet.addActivity(BaseActivity.this, BaseActivity.this.getClass());

        dialogBuilder = new AlertDialog.Builder(this);

    }

    @Override
    public void onDestroy() {
        // Dialogs are closed before super.onDestroy so no dialog window stays attached to a
        // finished activity.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        dismissLoading();
        super.onDestroy();
        if (null != unbinder)
            unbinder.unbind();
        if (isEventBusEnabled())
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (isImmersiveEnabled())
            ImmersionBar.destroy(this, null);
        // OkGo requests that used this activity as their tag are cancelled as the activity goes
        // away.
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
        ActivitySet.removeActivity(BaseActivity.this);
    }


    // 状态页面子部件点击事件回调

    public void onCustomerChildClick(View v) {

    }

    @Override
    public void onErrorChildClick(View v) {

        // Retry is only forwarded to onErrorChildViewClick when NetUtil reports a connection;
        // otherwise a toast says the network is unavailable and nothing reloads.
        if (NetUtil.isConnected(this))
            onErrorChildViewClick(v);
        else {
            showToast("网络不可用");
        }
    }

    /**
     * 错误状态页点击重试且网络可用时回调
     *
     * @param v
     */
    public void onErrorChildViewClick(View v) {
    }

    @Override
    public void onEmptyChildClick(View v) {

    }

    /**
     * 获取当前activity的上下文
     */
    public Context getActivityContext() {
        return this;
    }

    /**
     * 权限请求回调 这里现在只是不让其请求了，并没有做不让其使用的限制
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionsUtils sorts the results into the three callbacks below; granted permissions
        // need no action here.
        PermissionsUtils.onPermissionsResult(requestCode, permissions, grantResults,
                new PermissionsUtils.PremissionsCall() {
                    @Override
                    public void onSuccessPremissions(ArrayList<String> aPremissions) {
                        // 成功申请某些权限
                    }

                    @Override
                    public void onErrorPremissions(ArrayList<String> aPremissions) {
                        // 针对禁止的权限弹出对话框
                        if (!permissionsGranted) {
                            // The help dialog is shown only while no full grant has been recorded;
                            // after a grant it is skipped.
                            showPermissionDialog(aPremissions);
                        }

                    }

                    @Override
                    public void onAllPremissionHava(boolean aAllGranted) {
                        if (aAllGranted) {
                            // A partial result leaves the flag unchanged rather than clearing it.
                            permissionsGranted = true;
                        }
                    }
                });

    }

    /**
     * 是否显示标题栏
     */
    public abstract boolean isToolbarEnabled();

    /**
     * 是否启用沉浸式状态栏
     */
    public abstract boolean isImmersiveEnabled();

    /**
     * 是否启用EventBus
     */
    public abstract boolean isEventBusEnabled();


    /**
     * 初始化布局文件id
     *
     * @return 布局文件id
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图控件
     */
    public void initView() {

    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 初始化监听器
     */
    public void initListener() {

    }

    /**
     * 刷新状态栏
     */
    public void refreshStatusBar() {
        // When the toolbar is hidden, it is not passed on and setupStatusBar gets null instead.
        if (isToolbarEnabled())
            setupStatusBar(toolbar);
        else
            setupStatusBar(null);
    }

    /**
     * 隐藏键盘
     *
     * @param v 当前焦点的<code>View</code>对象
     */
    public void hideKeyboard(View v) {
        if (v == null) return;
        // hideSoftInputFromWindow needs the window token of the focused view, which is why a null
        // view returns early.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示状态页面
     *
     * @param statusType 状态页面的类型
     */
    public void showStatusView(StatusType statusType, View view) {

        View emptyStatusView = inflater.inflate(R.layout.status_order_empty_layout, null);
        // The two types differ only in the icon; any other value, such as null, keeps the layout's
        // own image.
        if (statusType == StatusType.NORMAL_STATUS) {
            ImageView imageView = (ImageView) emptyStatusView.findViewById(R.id.iv_status_empty_img);
            imageView.setImageResource(R.mipmap.statue_no_data_icon);

        } else if (statusType == StatusType.STATUS_SEARCH_ENPTY) {
            ImageView imageView = (ImageView) emptyStatusView.findViewById(R.id.iv_status_empty_img);
            imageView.setImageResource(R.mipmap.statue_search_empty_icon);

        }

        me.bakumon.statusLayoutManager.library.StatusLayoutManager.Builder status = new me.bakumon.statusLayoutManager.library.StatusLayoutManager.Builder(view);
        status.setEmptyLayout(emptyStatusView);
        status.setErrorLayout(R.layout.status_error_layout);
        // Empty and error layouts share the click id iv_status_empty_img, so taps on that image
        // route to onEmptyChildClick or onErrorChildClick.
        status.setEmptyClickViewID(R.id.iv_status_empty_img);
        status.setErrorClickViewID(R.id.iv_status_empty_img);
        status.setDefaultLayoutsBackgroundColor(-1);
        status.setOnStatusChildClickListener(this);
        // Each call builds a new manager and replaces statusManager, so callers should read the
        // field rather than keep an earlier reference.
        statusManager = status.build();
    }

    //设置状态栏
    public void setupStatusBar(View view) {
        // With immersive mode off, the bar is left as it is and only an error is logged.
        if (!isImmersiveEnabled()) {
            LogUtils.e("状态栏未设置更改属性");
            return;
        }
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.gray_999999);
        // titleBar and titleBarMarginTop both take the view passed in, so it is laid out clear of
        // the status bar.
        statusBar.titleBar(view);
        statusBar.titleBarMarginTop(view);
        statusBar.keyboardEnable(true);
        statusBar.init();
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v     当前焦点的<code>View</code>对象
     * @param event 事件
     * @return 如果用户点击位置在不是EditText则返回true，否则返回false
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; any other focus, or none, returns false and
        // the keyboard is left alone.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            // Example: an EditText at window position (100, 200) sized 300 by 50 gives left 100,
            // right 400, top 200 and bottom 250.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive. A touch at (150, 220) is inside and returns false, while
            // one at (50, 220), or exactly on x = 100, returns true and hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
