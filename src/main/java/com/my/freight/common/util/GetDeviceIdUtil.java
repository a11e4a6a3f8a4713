/*
 * Collects device identifiers and network details from Android system services. getDeviceId falls
 * back from the telephony IMEI to the Settings android_id and then to a timestamp string, so it
 * never returns null. getLocalMacAddressFromIp depends on getLocalInetAddress to choose the
 * interface whose hardware address it formats. JudgeSIM only logs SIM slot data and returns
 * nothing.
 */
package com.my.freight.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class GetDeviceIdUtil {

    /**
     * Android6.0以后检测sim
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void JudgeSIM(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneCount = telephonyManager.getPhoneCount();
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            int activeSubscriptionInfoCount = SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
            List<SubscriptionInfo> activeSubscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            if (activeSubscriptionInfoList == null)
                return;
            for (SubscriptionInfo info : activeSubscriptionInfoList) {
                LogUtils.d("sim卡槽位置：" + info.getSimSlotIndex());
                try {
                    @SuppressLint("MissingPermission")
                    Class classType = telephonyManager.getClass();
                    // getImei(int) is looked up by reflection. A missing method or a failed call
                    // is printed and skipped, so the loop continues with the next slot.
                    Method method = classType.getMethod("getImei", int.class);
                    String imei = (String) method.invoke(telephonyManager, info.getSimSlotIndex());
                    LogUtils.d("sim卡imei：" + imei);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.d("卡槽数量：" + phoneCount);
            LogUtils.d("当前SIM卡数量：" + activeSubscriptionInfoCount);
        }
    }

    //获取唯一标识，若未获取成功，则用时间戳当做唯一标识
    public static String getDeviceId(Context context) {
        // Stays null when READ_PHONE_STATE is not granted, which sends control straight to the
        // android_id fallback.
        String deviceId = null;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // Below API 26, getDeviceId is called directly. From API 26 on, getImei() is
                // called by reflection.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    deviceId = phone.getDeviceId();
                } else {
                    deviceId = (String) phone.getClass().getMethod("getImei").invoke(phone);
                }
            }

            if (deviceId == null || deviceId.isEmpty()) {
                // A null or empty telephony value falls back to the android_id setting.
                deviceId = Settings.System.getString(context.getContentResolver(), "android_id");
            }

            if (deviceId == null || deviceId.isEmpty())
                return TimeUtil.getNowStr();

            return deviceId;
        } catch (Exception e) {
            return TimeUtil.getNowStr();
        }
    }

    /**
     * 获取Mac地址
     */
    public static String getMacAddress(Context context) {
        String macAddress = null;

        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // wifiInfo is read before the Wi-Fi toggle below, so the toggle does not change the value
        // returned here.
        WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        if (wifiMgr != null && !wifiMgr.isWifiEnabled()) {
            wifiMgr.setWifiEnabled(true);
            wifiMgr.setWifiEnabled(false);
        }

        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
        }

        // Null when the Wi-Fi service or its connection info is unavailable.
        return macAddress;
    }

    /**
     * 获取移动设备本地IP
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            //列举
            for (Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces(); en_netInterface.hasMoreElements(); ) {
                NetworkInterface ni = en_netInterface.nextElement();//得到每一个网络接口绑定的所有ip

                for (Enumeration<InetAddress> en_ip = ni.getInetAddresses(); en_ip.hasMoreElements(); ) {
                    ip = en_ip.nextElement();

                    // An address whose text has no colon is taken as IPv4. The first non-loopback
                    // IPv4 address ends the inner loop, and any other address resets ip to null.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                // Stops at the first interface that produced an address; otherwise the method
                // returns null.
                if (ip != null)
                    break;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * 获取移动设备本地IP的mac地址
     */
    public static String getLocalMacAddressFromIp() {
        String strMacAddr = null;

        try {
            //获取IP对象
            InetAddress ip = getLocalInetAddress();
            // When no address was found, ip is null and this lookup throws. The empty catch then
            // leaves strMacAddr null.
            byte[] b = NetworkInterface.getByInetAddress(ip).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }

                String str = Integer.toHexString(b[i] & 0xFF);
                // Each byte becomes two hex digits: byte 0x0A gives a, padded to 0a. Bytes are
                // joined with colons and uppercased, as in 0A:1B:….
                buffer.append(str.length() == 1 ? 0 + str : str);
            }

            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {

        }

        return strMacAddr;
    }

}
