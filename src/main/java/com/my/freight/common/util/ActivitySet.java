/*
 * Keeps a static list of open activities, with no duplicates and no nulls, so all of them can be
 * finished at once.
 */
package com.my.freight.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的 Activity 列表，退出登录时一起关闭
 */
public class ActivitySet {
    public static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity, Class<?> clazz) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有打开中的 Activity
     */
    public static void removeAllActivity() {
        // Clears the list before finishing and loops over a copy, so any add or remove on
        // activities that finishing triggers does not disturb the loop. Activities already
        // finishing are skipped.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
