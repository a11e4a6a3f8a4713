/*
 * Reads this app's installed versionName from the package manager; if its own package cannot be
 * found, it returns an empty string instead.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息：当前安装包的版本名，用于和服务器版本比较
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
