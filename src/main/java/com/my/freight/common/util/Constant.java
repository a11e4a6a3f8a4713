/*
 * Holds app-wide constants and mutable static state shared by the whole process: the application
 * context and user store, request-header values, the latest location fixes and the results of the
 * version check. Nothing here sets itself up, so every non-final field stays empty or zero until
 * other code assigns it.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.os.Environment;

/**
 * 全局常量和进程内共享的状态
 */
public class Constant {

    /**
     * Application 上下文，BdtApplication.onCreate 中赋值
     */
    public static Context mContext;

    /**
     * 用户信息存储，BdtApplication.onCreate 中赋值
     */
    public static PreManager mPreManager;

    /**
     * 请求头 VERSION 的值
     */
    public static final String VERSION_NAME = "2.0.6";

    /**
     * Starts equal to VERSION_NAME, but it is not final, so other code can replace it at runtime
     * without changing the constant.
     */
    public static String appVersion = VERSION_NAME;

    /**
     * 当前定位（非高德），0 表示尚未定位
     */
    public static double upLat = 0;
    public static double upLon = 0;

    /**
     * 高德定位结果，upLat/upLon 为 0 时使用
     */
    public static double amapUpLat = 0;
    public static double amapUpLon = 0;

    /**
     * 本机 IP，请求头 ip 的值
     */
    public static String ip = "";

    /**
     * 新版本安装包下载地址和版本号，由版本检查写入
     */
    public static String APP_DOWN_URL = "";
    public static String APP_SERVER_VSESION = "";

    /**
     * 安装包下载目录
     */
    public static final String PRO_PATH = Environment.getExternalStorageDirectory().getPath() + "/freight/download/";

    /**
     * 联想输入框获得焦点时发出的查询（非空，才能通过输入过滤）
     */
    public static final String EMPTY_MSG = " ";
}
