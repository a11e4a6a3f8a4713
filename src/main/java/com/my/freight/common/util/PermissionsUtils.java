/*
 * Checks and requests Android runtime permissions for an Activity. requestPermission uses
 * havaPermissionList to find missing permissions and asks for them with request code 1. The system
 * later delivers the answer to the Activity's permission-result callback, which must forward it to
 * onPermissionsResult. That method splits the results into granted and denied lists and reports
 * them through PremissionsCall. The string fields hold permission names for callers to put in
 * their lists.
 */
package com.my.freight.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/*
 * 权限校验工具类
 */ 
public class PermissionsUtils {

    /**
     * Receives the outcome of one permission request from onPermissionsResult, in declaration
     * order.
     */
    public interface PremissionsCall {
        void onSuccessPremissions(ArrayList<String> list);

        void onErrorPremissions(ArrayList<String> list);

        void onAllPremissionHava(boolean isHave);
    }

    /**
     * Returns true when every permission is already held, so no dialog is shown. Otherwise it
     * starts a request and returns false, and the answer arrives only through the Activity
     * callback.
     */
    public static boolean requestPermission(Activity context, List<String> permissions) {
        List<String> noHavePermission = havaPermissionList(context, permissions);
        if (!noHavePermission.isEmpty()) {
            String[] strings = noHavePermission.toArray(new String[noHavePermission.size()]);

            ActivityCompat.requestPermissions(context, strings, 1);
            return false;
        } else
            return true;
    }

    public static void onPermissionsResult(int requestCode, String[] permission, int[] grantResults,
                                    PremissionsCall call) {

        boolean isAllHave = true;
        ArrayList<String> successPermission = new ArrayList<>();
        ArrayList<String> errorPermission = new ArrayList<>();

        // Other request codes and empty results, such as a cancelled dialog, trigger no callback
        // at all.
        if (requestCode == 1 && grantResults.length > 0) {
            // permission and grantResults are parallel arrays. Example: CAMERA granted and
            // RECORD_AUDIO denied give success [CAMERA], error [RECORD_AUDIO] and isAllHave false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    errorPermission.add(permission[i]);
                    isAllHave = false;
                } else {
                    successPermission.add(permission[i]);
                }
            }

            if (successPermission.size() > 0) {
                call.onSuccessPremissions(successPermission);
            }

            if (errorPermission.size() > 0) {
                call.onErrorPremissions(errorPermission);
            }

            // Called last on every handled result, after any non-empty list has been reported.
            call.onAllPremissionHava(isAllHave);
        }
    }

    public static String GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    public static String WRITE_CALL_LOG = Manifest.permission.WRITE_CALL_LOG;
    /**
     * Unlike the others, these two names are given as literal strings rather than Manifest
     * constants.
     */
    public static String ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";
    public static String USE_SIP = "android.permission.USE_SIP";
    public static String PROCESS_OUTGOING_CALLS = Manifest.permission.PROCESS_OUTGOING_CALLS;
    public static String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static String WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;
    public static String READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    public static String WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR;
    public static String CAMERA = Manifest.permission.CAMERA;
    public static String SENSORS = Manifest.permission.BODY_SENSORS;
    public static String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static String READ_SMS = Manifest.permission.READ_SMS;
    public static String RECEIVE_WAP_PUSH = Manifest.permission.RECEIVE_WAP_PUSH;
    public static String RECEIVE_MMS = Manifest.permission.RECEIVE_MMS;
    public static String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    public static String SEND_SMS = Manifest.permission.SEND_SMS;
    public static String SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;
    public static String WAKE_LOCK = Manifest.permission.WAKE_LOCK;

    /**
     * Returns the permissions not yet granted, in input order. A null list returns an empty list,
     * so requestPermission then returns true.
     */
    public static List<String> havaPermissionList(Context context, List<String> permissions) {
        List<String> noHavaPermission = new ArrayList<>();

        if (null == permissions)
            return noHavaPermission;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                noHavaPermission.add(permission);
            }
        }
        return noHavaPermission;
    }

}
