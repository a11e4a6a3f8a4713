/*
 * Shows the device's location from one system provider, first its cached fix and then live
 * updates. initView selects the best enabled provider for coarse, low-power criteria and shows its
 * last known location or a waiting message. initListener registers a listener only when provider
 * is already set, which only initView does; the listener keeps the text current. onDestroy
 * unregisters it. Both initView and initListener return early unless fine or coarse location
 * permission is currently granted.
 */
package com.my.freight.text;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.common.util.PermissionsUtils;

import app.ui.base.BaseActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class GetLocationActivity extends BaseActivity {

    public TextView locationText;
    public LocationManager locationManager;
    /**
     * Stays null when permission is missing or no enabled provider matches the criteria. In that
     * case initListener registers nothing.
     */
    public String provider;
    /**
     * Kept so onDestroy can remove the same listener instance. It is null when nothing is
     * registered.
     */
    private LocationListener locationListener;

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initData() {
        requestLocationPermission();

    }

    @Override
    public void initView() {
        super.initView();
        locationText = findViewById(R.id.tv);

        //拿到LocationManager
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        //是否存在GPS和移动网络Wifi
        locationManager.getProviders(true);

        // Returning here leaves provider null and the text view showing its layout default.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        //设置查询最佳位置提供器的条件
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE); //精确度
        criteria.setAltitudeRequired(false); //是否要求海拔
        criteria.setBearingRequired(false);  //是否要求方向
        criteria.setCostAllowed(true); //是否允许产生费用
        criteria.setPowerRequirement(Criteria.POWER_LOW);//设置低耗电模式
        //参数1为多个提供器时的筛选标准,参数2为当前是否可用
        provider = locationManager.getBestProvider(criteria, true);
        // With no matching enabled provider, the waiting message is shown and no updates will be
        // requested.
        if (provider == null) {
            showLocation(null);
            return;
        }

        // A null result, when no fix is cached, makes showLocation display the waiting message.
        Location location = locationManager.getLastKnownLocation(provider);

        //设置后第一次直接加载
        showLocation(location);
    }

    @Override
    public void initListener() {
        super.initListener();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The request below uses a minimum time of 0 and a minimum distance of 0, so every fix the
        // provider reports reaches onLocationChanged. The listener is stored in locationListener
        // as it is passed.
        if (provider == null) {
            return;
        }
        //设置自动更新供应器
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener = new LocationListener() {
            //位置更新后
            @Override
            public void onLocationChanged(Location location) {
                showLocation(location);
            }

            //当提供器被禁用时调用该方法
            @Override
            public void onProviderDisabled(String provider) {
                // Disable and status events only toast the provider name; the text keeps the last
                // shown location.
                showToast(provider);
            }

            //当provider被打开时调用该方法
            @Override
            public void onProviderEnabled(String provider) {
                // Permission is checked again because getLastKnownLocation needs it when this
                // callback runs, not just at registration.
                if (ContextCompat.checkSelfPermission(GetLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(GetLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                //启用时获取我们的位置信息
                Location location = locationManager.getLastKnownLocation(provider);
                showLocation(location);
            }

            //当provider的状态在可用，暂时不可用和无服务三个状态直接切换时触发此函数
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                showToast(provider);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null guard skips removal for a screen that never registered. Clearing the field
        // prevents a second removeUpdates.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
        super.onDestroy();
    }

    /**
     * Asks only for fine location, and only on API 23 and above; older versions return true
     * directly. initData ignores the result.
     */
    public final boolean requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            return PermissionsUtils.requestPermission(this, permissionList);
        }
        return true;
    }



    //获取当前位置经纬度
    public final void showLocation(Location location) {
        // Longitude, latitude, altitude, speed and bearing are joined into one line. A null
        // location shows the waiting message instead.
        if (location != null) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("经度:" + location.getLongitude())
                    .append("纬度:" + location.getLatitude())
                    .append("海拔:" + location.getAltitude())
                    .append("速度:" + location.getSpeed())
                    .append("方向:" + location.getBearing());
            locationText.setText(stringBuffer.toString());
        } else {
            locationText.setText("正在获取位置信息");
        }
    }

    /**
     * Opens this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GetLocationActivity.class);
        activity.startActivity(intent);
    }
}
