/*
 * Wraps one private SharedPreferences file that holds the signed-in user's profile, token and
 * status flags as typed key/value pairs. String reads go through getString, which turns missing
 * values into an empty string, and writes use apply, so they reach disk asynchronously. Two
 * entries hold JSON text that getVaccount and getIdEntity parse with GsonUtils on each read.
 * clearUserInfo wipes the file while carrying over three values.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean2023.Identity;
import com.google.gson.reflect.TypeToken;

import app.net.crypto.GsonUtils;

/**
 * 用户信息存储（SharedPreferences）。登录后写入，退出登录时 clearUserInfo 清除；
 * 登录名、登录方式和客服电话在退出后保留，用于登录页回填。
 */
public class PreManager {
    public static final String PREFERENCE_NAME = "freight_user_info";
    /**
     * Cached by instance(Context); the constructor is also public, so other instances over the
     * same preferences file can exist alongside it.
     */
    public static PreManager instance;

    public SharedPreferences preferences;
    public Context appContext;

    public PreManager(Context context) {
        // Keeping only the application context means the static instance does not hold an Activity
        // alive.
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    // 每个进程的 Application 各持有一份（同一进程内重建 Application 时换用新的存储）
    public static synchronized PreManager instance(Context context) {
        // context must not be null, since getApplicationContext is called on it even when a cached
        // instance exists.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PreManager(context);
        }
        return instance;
    }

    public final String getString(String key) {
        String value = preferences.getString(key, "");
        // The null check and the "" default make a missing key and an empty stored value read the
        // same.
        return value == null ? "" : value;
    }

    public final void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value; null is stored as "".
        preferences.edit().putString(key, value == null ? "" : value).apply();
    }

    public final void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public final void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * An empty string here means no token has been saved.
     */
    public String getAccess_token() {
        return getString("token");
    }

    public void setAccess_token(String value) {
        putString("token", value);
    }

    public String getUserTel() {
        return getString("userTel");
    }

    public void setUserTel(String value) {
        putString("userTel", value);
    }

    public String getUserName() {
        return getString("userName");
    }

    public void setUserName(String value) {
        putString("userName", value);
    }

    public String getIdName() {
        return getString("idName");
    }

    public void setIdName(String value) {
        putString("idName", value);
    }

    public String getNickName() {
        return getString("nickName");
    }

    public void setNickName(String value) {
        putString("nickName", value);
    }

    public String getServiceTel() {
        return getString("serviceTel");
    }

    public void setServiceTel(String value) {
        putString("serviceTel", value);
    }

    public String getIdNumber() {
        return getString("idNumber");
    }

    public void setIdNumber(String value) {
        putString("idNumber", value);
    }

    public String getDriverName() {
        return getString("driverName");
    }

    public void setDriverName(String value) {
        putString("driverName", value);
    }

    public String getUserImage() {
        return getString("userImage");
    }

    public void setUserImage(String value) {
        putString("userImage", value);
    }

    public String getLoginName() {
        return getString("loginName");
    }

    public void setLoginName(String value) {
        putString("loginName", value);
    }

    public String getLngAmount() {
        return getString("lngAmount");
    }

    public void setLngAmount(String value) {
        putString("lngAmount", value);
    }

    public String getUserPayPwd() {
        return getString("userPayPwd");
    }

    public void setUserPayPwd(String value) {
        putString("userPayPwd", value);
    }

    public String getUserPwd() {
        return getString("userPwd");
    }

    public void setUserPwd(String value) {
        putString("userPwd", value);
    }

    public String getNextSecret() {
        return getString("nextSecret");
    }

    public void setNextSecret(String value) {
        putString("nextSecret", value);
    }

    public int getUserId() {
        // An unset user id reads as -1, unlike the other int fields in this class, which default
        // to 0.
        return preferences.getInt("userId", -1);
    }

    public void setUserId(int value) {
        putInt("userId", value);
    }

    public int getIdentityId() {
        return preferences.getInt("identityId", 0);
    }

    public void setIdentityId(int value) {
        putInt("identityId", value);
    }

    public int getSignStatus() {
        return preferences.getInt("signStatus", 0);
    }

    public void setSignStatus(int value) {
        putInt("signStatus", value);
    }

    public int getIdSignStatus() {
        return preferences.getInt("idSignStatus", 0);
    }

    public void setIdSignStatus(int value) {
        putInt("idSignStatus", value);
    }

    public int getDriverSignStatus() {
        return preferences.getInt("driverSignStatus", 0);
    }

    public void setDriverSignStatus(int value) {
        putInt("driverSignStatus", value);
    }

    public int getAccountId() {
        return preferences.getInt("accountId", 0);
    }

    public void setAccountId(int value) {
        putInt("accountId", value);
    }

    public int getVAccountId() {
        return preferences.getInt("vAccountId", 0);
    }

    public void setVAccountId(int value) {
        putInt("vAccountId", value);
    }

    public int getVAccountStatus() {
        return preferences.getInt("vAccountStatus", 0);
    }

    public void setVAccountStatus(int value) {
        putInt("vAccountStatus", value);
    }

    public int getDriverId() {
        return preferences.getInt("driverId", 0);
    }

    public void setDriverId(int value) {
        putInt("driverId", value);
    }

    public boolean getLoginType() {
        // False until setLoginType is called, and clearUserInfo keeps it across logout.
        return preferences.getBoolean("loginType", false);
    }

    public void setLoginType(boolean value) {
        putBoolean("loginType", value);
    }

    public boolean getIsVerifyIdentity() {
        return preferences.getBoolean("isVerifyIdentity", false);
    }

    public void setIsVerifyIdentity(boolean value) {
        putBoolean("isVerifyIdentity", value);
    }

    public boolean getIsHaveDriving() {
        return preferences.getBoolean("isHaveDriving", false);
    }

    public void setIsHaveDriving(boolean value) {
        putBoolean("isHaveDriving", value);
    }

    /**
     * 上次提示证件过期的时间（毫秒）
     */
    public long getOutTimeHintTime() {
        // Stored as a long and reads as 0 until first set.
        return preferences.getLong("outTimeHintTime", 0L);
    }

    public void setOutTimeHintTime(long time) {
        preferences.edit().putLong("outTimeHintTime", time).apply();
    }

    /**
     * 虚拟账户信息（JSON 文本），未保存时 getVaccount 返回 null
     */
    public void setVaccount(String json) {
        putString("vAccount", json);
    }

    public DataMap<String, Object> getVaccount() {
        String json = getString("vAccount");
        // Both an empty entry and the literal text null give null without attempting a parse.
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken keeps the generic DataMap<String, Object> type for Gson
            // despite erasure; a parse exception is logged and gives null.
            return GsonUtils.fromJson(json, new TypeToken<DataMap<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 身份证信息（JSON 文本），未保存或无法解析时 getIdEntity 返回 null
     */
    public void setIdEntity(String json) {
        putString("idEntity", json);
    }

    public Identity getIdEntity() {
        String json = getString("idEntity");
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            return null;
        }
        try {
            // Uses the same empty and "null" rules as getVaccount, and a parse exception gives
            // null.
            return GsonUtils.fromJson(json, Identity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 退出登录：清除用户信息，保留登录名、登录方式和客服电话
     */
    public void clearUserInfo() {
        // The kept values are read before editing, because clear() in an editor is applied before
        // its puts whatever the call order, so the puts survive the wipe.
        String loginName = getLoginName();
        boolean loginType = getLoginType();
        String serviceTel = getServiceTel();
        // A single apply makes the wipe and the restore one change, so readers never see the file
        // emptied without the kept keys.
        preferences.edit().clear()
                .putString("loginName", loginName)
                .putBoolean("loginType", loginType)
                .putString("serviceTel", serviceTel)
                .apply();
    }
}
