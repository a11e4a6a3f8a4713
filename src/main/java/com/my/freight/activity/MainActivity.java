/*
 * Hosts four tab fragments under a bottom radio group and, on each tab switch or a 2008 event,
 * fetches the user's profile, caches it in Constant.mPreManager and raises reminder dialogs from
 * it. initView creates the fragment manager, shows the first tab and builds the dialogs.
 * initListener routes tab changes to switchFragment and, when permissions are granted, routes
 * location fixes to uploadLocation. EventBus handlers reload the profile, jump to the waybill tab,
 * or on an error code clear the login and return to LoginActivity. Back presses return to the home
 * tab before a double-press exit.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.my.freight.R;
import com.my.freight.common.util.ActivitySet;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.NetUtil;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.common.util.PreManager;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.fragment.FaceHomeFragment;
import com.my.freight.fragment.FaceMallment;
import com.my.freight.fragment.FaceMineFragment2;
import com.my.freight.fragment.FaceWayBillFragment;

import app.ui.base.BaseActivity;
import app.ui.callback.RetryCallback;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.ErrorCodeEvent;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.AgreementDialog;
import app.update.UpdateManager;
import app.util.LocationHelper;
import app.util.ScanResultParser;
import app.ui.dialog.AttestationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Bound by MainActivity_ViewBinding; fragments are added to this container by its id.
     */
    @BindView(R.id.frame_layout)
    public FrameLayout frameLayout;
    /**
     * Checking a button here fires the listener set in initListener, so bottomBarGg.check is how
     * other code changes tabs.
     */
    @BindView(R.id.rg_bottom_bar)
    public RadioGroup bottomBarGg;
    /**
     * Last tab id passed to switchFragment by the radio listener; starts at 0 and is not set by
     * the first switchFragment in initView.
     */
    public int lastCheckedId;

    /**
     * Tab fragments keyed by radio button id, filled lazily by getOrCreateFragment so each tab
     * keeps one instance across switches.
     */
    public HashMap<Integer, Fragment> fragments = new HashMap<>();
    public FragmentManager fragmentManager;
    public Fragment currentFragment;

    /**
     * True for 3 seconds after the first back press on the home tab; a second press inside that
     * window finishes the activity. It is reset from a background thread.
     */
    public boolean exitPending = false;
    /**
     * The dialog fields are built once in initView and shown by loadUserInfo's response handler
     * when the profile meets their conditions.
     */
    public AttestationDialog authDialog;
    public AgreementDialog bindFailDialog;
    public AgreementDialog openAccountDialog;
    public AgreementDialog signDialog;
    public AgreementDialog idExpiredDialog;
    public AgreementDialog passwordDialog;
    public AgreementDialog permissionDialog2;

    public LocationHelper locationHelper;
    /**
     * Registered with locationHelper in initListener only when checkPermissions returns true;
     * onDestroy removes it.
     */
    public LocationHelper.LocationCallback locationCallback;


    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public boolean isToolbarEnabled() {
        return false;
    }


    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        HttpParams params = new HttpParams();
        PostRequest request = OkGo.post("https://api.freight.example/login/loadUserInfo").params(params);
        // Errors and failures only defer to JsonCallback; all work happens in onSuccess, and a
        // null data map skips it entirely, including the 2009 event.
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, false) {
            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                super.onFail(errorCode, errorInfo);
            }

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String errorInfo) {
                DataMap<String, Object> map = response.body().getData();
                if (map != null) {
                    DataMap<String, Object> driver = map.getMap("driver");
                    DataMap<String, Object> identit = map.getMap("identity");
                    DataMap<String, Object> bankData = map.getMap("userAccount");

                    // driverEndDate is parsed to epoch millis. When now is past it, the dialog
                    // shows only if more than 86,400,000 ms (24 h) passed since the stored hint
                    // time. The hint time is stored whenever the date has passed, shown or not, so
                    // the 24-hour gap counts from the last check that found the date passed, not
                    // from the last display.
                    if (System.currentTimeMillis() > TimeUtil.getLongByString(driver.getAllString("driverEndDate"))) {
                        if (TimeUtil.getCurTimeLong() - Constant.mPreManager.getOutTimeHintTime() > 24 * 60 * 60 * 1000) {
                            idExpiredDialog.show();
                        }
                        Constant.mPreManager.setOutTimeHintTime(TimeUtil.getCurTimeLong());
                    }

                    // Same check for the identity end date, sharing the one hint timestamp. If the
                    // driver check just stored now, the gap here is near zero and this branch does
                    // not show the dialog again.
                    if (System.currentTimeMillis() > TimeUtil.getLongByString(identit.getAllString("endDate"))) {
                        if (TimeUtil.getCurTimeLong() - Constant.mPreManager.getOutTimeHintTime() > 24 * 60 * 60 * 1000) {
                            idExpiredDialog.show();
                        }
                        Constant.mPreManager.setOutTimeHintTime(TimeUtil.getCurTimeLong());
                    }

                    // Only trucks with a nonzero truckId count; the count later decides whether
                    // the authentication dialog appears.
                    List truckList = map.getList("truckList");
                    List<DataMap<String, Object>> validTrucks = new ArrayList<>();

                    for (DataMap<String, Object> truckMap : (List<DataMap<String, Object>>) truckList) {
                        if (truckMap.getInteger("truckId") != 0) {
                            validTrucks.add(truckMap);
                        }
                    }

                    // Caches profile fields for other screens; the user id stored below comes from
                    // carrierId and is what uploadLocation sends as driverId.
                    Constant.mPreManager.setDriverName(driver.getAllString("driverName"));

                    Constant.mPreManager.setDriverId(driver.getInteger("driverId"));
                    Constant.mPreManager.setDriverSignStatus(driver.getInteger("signStatus"));

                    // vAccount is stored as JSON here and read back below through getVaccount, so
                    // the dialog checks use the stored copy.
                    Constant.mPreManager.setVaccount(GsonUtils.toJson(bankData.getMap("vAccount")));

                    Constant.mPreManager.setLngAmount(bankData.getDoubleDecimalString("lngAmount"));
                    Constant.mPreManager.setLoginName(map.getAllString("loginName"));
                    Constant.mPreManager.setUserTel(map.getAllString("tel"));

                    Constant.mPreManager.setUserName(map.getAllString("userName"));
                    // Asks for a password change on first login or when pwd equals the fixed
                    // default literal.
                    if (map.getInteger("firstLogin") == 1 || map.getAllString("pwd").equals("88888888")) {
                        passwordDialog.show();
                    }

                    Constant.mPreManager.setNickName(map.getAllString("nickName"));
                    Constant.mPreManager.setUserImage(map.getAllString("userImage"));

                    Constant.mPreManager.setUserId(map.getInteger("carrierId"));

                    Constant.mPreManager.setIdEntity(GsonUtils.toJson(identit));

                    Constant.mPreManager.setIdNumber(identit.getAllString("code"));
                    Constant.mPreManager.setIdName(identit.getAllString("realname"));
                    Constant.mPreManager.setIdSignStatus(identit.getInteger("signStatus"));
                    Constant.mPreManager.setIdentityId(identit.getInteger("id"));
                    Constant.mPreManager.setAccountId(map.getInteger("accountId"));

                    Constant.mPreManager.setVAccountId(bankData.getInteger("vAccountId"));
                    Constant.mPreManager.setVAccountStatus(bankData.getMap("vAccount").getInteger("status"));
                    Constant.mPreManager.setSignStatus(bankData.getMap("vAccount").getInteger("signStatus"));

                    // Three independent account checks, so more than one dialog can open.
                    // signStatus 10 with status 30 and bindingStatus 30 opens signDialog only.
                    // signStatus 0 with status 30 and bindingStatus 40 opens bindFailDialog only.
                    // Status 0 or 40 opens openAccountDialog whatever the other values are.
                    if (Constant.mPreManager.getVaccount() != null) {
                        if (Constant.mPreManager.getSignStatus() == 0 && Constant.mPreManager.getVaccount().getInteger("status") == 30
                                && Constant.mPreManager.getVaccount().getInteger("bindingStatus") == 40) {
                            bindFailDialog.show();
                        }

                        if ((Constant.mPreManager.getSignStatus() == 0 || Constant.mPreManager.getSignStatus() == 10
                                || Constant.mPreManager.getSignStatus() == 30) && Constant.mPreManager.getVaccount().getInteger("status") == 30
                                && Constant.mPreManager.getVaccount().getInteger("bindingStatus") == 30) {
                            signDialog.show();
                        }

                        if (Constant.mPreManager.getVaccount().getInteger("status") == 0
                                || Constant.mPreManager.getVaccount().getInteger("status") == 40){
                            openAccountDialog.show();
                        }


                    }

                    // Shows the auth dialog when the driver or identity record is missing (id 0),
                    // when either has signStatus -2, or when no valid truck exists. Missing
                    // records are passed as status -3. For example, identity id 0, driver
                    // signStatus 1 and two trucks gives ident -3, driver 1, count 2.
                    if (driver.getInteger("driverId") == 0 || (driver.getInteger("driverId") != 0
                            && driver.getInteger("signStatus") == -2) || identit.getInteger("id") == 0
                            || (identit.getInteger("id") != 0 && identit.getInteger("signStatus") == -2)
                            || validTrucks.size() == 0) {
                        authDialog.setIdentStatus(identit.getInteger("id") == 0 ? -3 : identit.getInteger("signStatus"));
                        authDialog.setDriverStatus(driver.getInteger("driverId") == 0 ? -3 : driver.getInteger("signStatus"));
                        authDialog.setVehicleCount(validTrucks.size());
                        authDialog.show();
                    }

                    // Posted after all caching so subscribers can read the refreshed values.
                    EventBus.getDefault().post(new MessageEvent(2009));
                }
            }
        });
    }

    /**
     * Returns the cached fragment for a tab id or creates the matching one; an id matching none of
     * the four tabs yields and caches null.
     */
    public final Fragment getOrCreateFragment(int checkedId) {
        Fragment fragment = fragments.get(checkedId);
        if (fragment == null) {
            if (checkedId == R.id.tab_home) {
                fragment = new FaceHomeFragment();
            } else if (checkedId == R.id.tab_waybill) {
                fragment = new FaceWayBillFragment();
            } else if (checkedId == R.id.tab_mall_bill) {
                fragment = new FaceMallment();
            } else if (checkedId == R.id.tab_person) {
                fragment = new FaceMineFragment2();
            }

            fragments.put(checkedId, fragment);
        }

        return fragment;
    }

    /**
     * Every switch refetches the user profile. For fragments implementing RetryCallback, it also
     * calls onRetry before the transaction.
     */
    public final void switchFragment(int checkedId) {
        loadUserInfo();
        currentFragment = getOrCreateFragment(checkedId);
        if (currentFragment instanceof RetryCallback) {
            ((RetryCallback) currentFragment).onRetry();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A fragment already in the manager is shown and every other cached one hidden. A new one
        // is added to frame_layout after hiding whatever the manager already holds, so only one
        // tab is visible either way.
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(currentFragment)) {
            for (Fragment fragment : fragments.values()) {
                if (fragment.equals(currentFragment)) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }

            transaction.commit();
        } else {
            if (fragmentManager.getFragments() != null) {
                for (Fragment f : fragmentManager.getFragments()) {
                    if (!currentFragment.equals(f)) {
                        transaction.hide(f);
                    }
                }
            }

            transaction.add(R.id.frame_layout, currentFragment);
            transaction.show(currentFragment);
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to each visible fragment in the manager, then lets ScanResultParser
        // handle it as a possible scan result.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        ScanResultParser.parseScanResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A current fragment reporting isRetryEnabled consumes the back press.
        RetryCallback fragment = (RetryCallback) currentFragment;
        if (fragment.isRetryEnabled()) {
            return;
        }
        // Off the home tab, checking home goes through the radio listener and switchFragment
        // rather than leaving.
        if (R.id.tab_home != bottomBarGg.getCheckedRadioButtonId()) {
            bottomBarGg.check(R.id.tab_home);
        } else {
            // The first press shows a toast and opens a 3000 ms window, and a sleeping thread
            // clears the flag afterwards. A second press within 3 s calls super and exits.
            if (!exitPending) {
                Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
                exitPending = true;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e) {
                        }
                        exitPending = false;
                    }
                }.start();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the callback added in initListener so location fixes stop reaching this
        // activity.
        locationHelper.removeCallback(locationCallback);
        super.onDestroy();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Runs on the main thread. Code 2008 reloads the profile, and 604 checks the waybill tab,
     * which switches through the radio listener. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case 2008:
                loadUserInfo();
                break;
            case 604:
                bottomBarGg.check(R.id.tab_waybill);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the device IP into Constant.ip on each resume; any exception is only printed,
        // leaving the previous value.
        try {
            Constant.ip = NetUtil.getNetIp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        checkPermissions();
        UpdateManager.getInstance(this).checkUpdate();
    }

    @Override
    public void initView() {


        // The manager must exist before switchFragment. The dialogs are built after this first
        // switch, so they must exist before its asynchronous profile response arrives.
        fragmentManager = getSupportFragmentManager();
        switchFragment(R.id.tab_home);
        Constant.appVersion = "2.0.6";
        refreshStatusBar();

        // Points the user to system settings; only a confirm opens the generic settings screen.
        permissionDialog2 = new AgreementDialog(this);
        permissionDialog2.setCancelText("取消");
        permissionDialog2.setConfirmText("去开启");
        permissionDialog2.setMessage("在设置—应用和服务—权限管理-示例应用—权限中开启权限，否则后续功能不能正常使用！");
        permissionDialog2.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog d, boolean ok) {
                if (ok) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        // Each tap target opens the screen for that step. Identity and driver both open
        // DriverAuthActivity, the driver one at index 1, and vehicles open CarManageActivity.
        authDialog = new AttestationDialog(this);
        authDialog.setListener(new AttestationDialog.AttestationListener() {
            @Override
            public void onIdentClick(int status) {
                DriverAuthActivity.start(MainActivity.this);
            }

            @Override
            public void onDriverClick(int status) {
                DriverAuthActivity.startAtIndex(MainActivity.this, 1);
            }

            @Override
            public void onVehicleClick(int status) {
                CarManageActivity.start(MainActivity.this);
            }
        });

        getActivityContext();
        // The remaining dialogs share one pattern: confirming opens the follow-up screen, and
        // cancelling does nothing here.
        signDialog = new AgreementDialog(this);
        signDialog.setCancelText("取消");
        signDialog.setConfirmText("确定");
        signDialog.setTitle("协议签署");
        signDialog.setMessage("请进行中金支付协议签署！");
        signDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog d, boolean ok) {
                if (ok) {
                    ZjSignActivity.start(MainActivity.this);
                }

            }
        });

        getActivityContext();
        bindFailDialog = new AgreementDialog(this);
        bindFailDialog.setCancelText("取消");
        bindFailDialog.setConfirmText("确定");
        bindFailDialog.setTitle("开户绑卡失败");
        bindFailDialog.setMessage("开户绑卡失败请重新绑卡！");
        bindFailDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog d, boolean ok) {
                if (ok) {
                    DriverBandBankActivity.start(MainActivity.this);
                }

            }
        });

        getActivityContext();
        openAccountDialog = new AgreementDialog(this);
        openAccountDialog.setCancelText("取消");
        openAccountDialog.setConfirmText("确定");
        openAccountDialog.setTitle("银行开户");
        openAccountDialog.setMessage("请进行中金开户！");
        openAccountDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog d, boolean ok) {
                if (ok) {
                    DriverAuthActivity.start(MainActivity.this);
                }

            }
        });

        idExpiredDialog = new AgreementDialog(this);
        idExpiredDialog.setCancelText("取消");
        idExpiredDialog.setConfirmText("马上更新");
        idExpiredDialog.setTitle("身份信息");
        idExpiredDialog.setMessage("身份信息已过期，请更新信息");
        idExpiredDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog d, boolean ok) {
                if (ok) {
                    DriverAuthActivity.start(MainActivity.this);
                }
            }
        });

        passwordDialog = new AgreementDialog(this);
        passwordDialog.setCancelText("取消");
        passwordDialog.setConfirmText("修改密码");
        passwordDialog.setTitle("安全提醒");
        passwordDialog.setMessage("密码为默认密码，请及时更改密码");
        passwordDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog d, boolean ok) {
                if (ok) {
                    SettingPassWordActivity.start(MainActivity.this, 1);
                }
            }
        });

        // Obtained here; initListener uses it to register the location callback and onDestroy to
        // remove it.
        locationHelper = LocationHelper.getInstance(this);

    }

    @Override
    public void initListener() {
        // Reselecting the same id is ignored; a new id switches fragments and becomes
        // lastCheckedId.
        bottomBarGg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (lastCheckedId != checkedId) {
                    //切换Fragment
                    selectTab(MainActivity.this, checkedId);
                    lastCheckedId = checkedId;
                }
            }
        });

        // Location updates are registered only when checkPermissions returns true. Each fix is
        // stored in Constant.upLat/upLon and uploaded; otherwise the settings dialog is shown
        // instead.
        if (checkPermissions()) {
            locationHelper.addCallback(locationCallback = new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(String address, double lat, double lon) {
                    Constant.upLat = lat;
                    Constant.upLon = lon;
                    onLocationUpdate(MainActivity.this, lat, lon);
                }
            });
        } else {
            permissionDialog2.show();
        }
    }


    /**
     * 校验安全许可相关
     */
    public final boolean checkPermissions() {
        // From API 23 (M), runtime permissions apply, so the five permissions go to
        // PermissionsUtils.requestPermission and its result is returned. Earlier versions grant at
        // install, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            permissions.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            permissions.add(PermissionsUtils.CAMERA);
            permissions.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            permissions.add(PermissionsUtils.READ_PHONE_STATE);
            return PermissionsUtils.requestPermission(this, permissions);
        }
        return true;
    }


    /**
     * Starts MainActivity from any activity with a plain explicit intent.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void onLocationUpdate(MainActivity activity, double lat, double lon) {
        activity.uploadLocation(lat, lon);
    }

    /**
     * Static entry used by the radio listener; delegates to switchFragment on the given activity.
     */
    public static void selectTab(MainActivity activity, int checkedId) {
        activity.switchFragment(checkedId);
    }

    /**
     * Changes the tab through the radio group so the listener runs; last is not used.
     */
    public void checkTab(int checkId, int last) {
        bottomBarGg.check(checkId);
    }

    /**
     * Every error code ends the session. It shows a code-specific toast, or a generic message for
     * unlisted codes. It then clears stored user info, closes all tracked activities and starts
     * LoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ErrorCodeEvent errorCodeEvent) {
        int code = errorCodeEvent.getCode();

        if (code == -996) {
            ToastUtils.showToast(this, "请登录后再试");
        } else if (code == -998) {
            ToastUtils.showToast(this, "您的账号已在其他设备登录,如果不是您本人所为,请尝试重新登录.");
        } else if (code == -999) {
            ToastUtils.showToast(this, "登录已超时,请重新登录");
        } else if (code == -99) {
            ToastUtils.showToast(this, "退出登录成功");
        } else {
            ToastUtils.showToast(this, "登录失效,请重新登录");
        }
        PreManager.instance(this).clearUserInfo();
        ActivitySet.removeAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Sends the stored user id, names and phone plus the coordinates as one JSON string in the
     * "json" parameter; speed, height and agl are always 0. All three callbacks are empty, so
     * results and failures are dropped.
     */
    public final void uploadLocation(double lat, double lon) {
        DataMap<String, Object> map = new DataMap<String, Object>();
        map.put("driverId", Constant.mPreManager.getUserId());
        map.put("driverName", Constant.mPreManager.getDriverName());
        map.put("driverTel", Constant.mPreManager.getUserTel());
        map.put("driverRealName", Constant.mPreManager.getNickName());
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("speed", 0);
        map.put("height", 0);
        map.put("agl", 0);


        PostRequest request = OkGo.post("https://api.freight.example/v1/app/driver/location/save")
                .params("json", GsonUtils.toJson(map));
        request.execute(new JsonCallback<QueryMsg<Object>>(this, false) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String errorInfo) {

            }

            @Override
            public void onError(String errorInfo) {

            }

            @Override
            public void onFail(int errorCode, String errorInfo) {

            }
        });
    }

}
