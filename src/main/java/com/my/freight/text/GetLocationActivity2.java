/*
 * Displays city and coordinates delivered through the shared LocationHelper, numbering each fix
 * received. locationCallback holds the callback instance registered by the latest onResume so
 * onPause can remove that same one. initData asks for fine location permission on API 23 and
 * above.
 */
package com.my.freight.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.common.util.LogUtils;
import com.my.freight.common.util.PermissionsUtils;

import app.ui.base.BaseActivity;
import app.util.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class GetLocationActivity2 extends BaseActivity {

    public TextView locationText;
    /**
     * Counts fixes since the activity was created; it is not reset on pause, so numbering
     * continues across resumes.
     */
    public int clickCount = 0;
    public LocationHelper.LocationCallback locationCallback;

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
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is added on each resume and removed again on pause.
        LocationHelper.getInstance(this).addCallback(locationCallback = new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(String city, double lat, double lng) {
                // The counter is incremented before display, so the first fix is labelled 第 1 次.
                clickCount++;
                locationText.setText(city + "第 " + clickCount + " 次定位经纬度" + lat + " , " + lng);
                LogUtils.e("定位经纬度" + lat + lng);
            }
        });
    }

    @Override
    public void onPause() {
        // Removal happens before super.onPause, using the instance stored by the last onResume.
        LocationHelper.getInstance(this).removeCallback(locationCallback);
        super.onPause();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Asks only for fine location, and only on API 23 and above; initData ignores the returned
     * value.
     */
    public final boolean requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            return PermissionsUtils.requestPermission(this, permissionList);
        }
        return true;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GetLocationActivity2.class);
        activity.startActivity(intent);
    }
}
