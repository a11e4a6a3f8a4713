/*
 * Reports whether the device has a connected active network, and finds the first non-loopback IPv4
 * address among the network interfaces. Both are one-shot queries with no cached state.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络状态和本机 IP
 */
public class NetUtil {

    /**
     * 是否有可用网络
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network means no connection at all, so it maps to false.
        return info != null && info.isConnected();
    }

    /**
     * 本机的 IPv4 地址（第一个非回环地址），没有时返回 ""
     */
    public static String getNetIp(Context context) throws Exception {
        // getNetworkInterfaces may return null when there are no interfaces, and any
        // SocketException it throws propagates through the throws clause.
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        if (interfaces == null) {
            return "";
        }
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
            while (addresses.hasMoreElements()) {
                InetAddress address = addresses.nextElement();
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }
}
