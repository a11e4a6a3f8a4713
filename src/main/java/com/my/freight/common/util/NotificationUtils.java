/*
 * Posts notifications through a ContextWrapper around the given context. On API 26 and later, the
 * constructor registers the default channel, and every builder targets that channel by id.
 * sendNotification uses fixed id 1 or a caller-chosen id, and sendNotificationProgress uses fixed
 * id 0. Each repeat call with the same id replaces the notification already shown.
 */
package com.my.freight.common.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.my.freight.common.R;

public class NotificationUtils extends ContextWrapper {

    public static final String CHANNEL_ID = "default";
    public static final String CHANNEL_NAME = "Default Channel";
    public static final String CHANNEL_DESCRIPTION = "this is default channel!";


    /**
     * 注册NotificationChannel
     */
    public NotificationUtils(Context base) {
        super(base);
        // Channels exist only from API 26. Constructing more instances re-registers the same id,
        // and the system keeps one channel per id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    /**
     * 设置CHANNEL属性
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.canBypassDnd(); //可否绕过，请勿打扰模式
        notificationChannel.enableLights(true); //闪光
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.setLightColor(Color.RED); //指定闪光是的灯光颜色
        notificationChannel.canShowBadge(); //桌面launcher消息角标
        notificationChannel.enableVibration(true);
        notificationChannel.getAudioAttributes(); //获取系统通知响铃声音配置
        notificationChannel.getGroup(); //获取通知渠道组
        // Lets notifications on this channel sound even in Do Not Disturb mode.
        notificationChannel.setBypassDnd(true); //设置可绕过，请勿打扰模式
        // Pattern values alternate delay and duration in milliseconds: wait 100, vibrate 100,
        // pause 200.
        notificationChannel.setVibrationPattern(new long[]{100, 100, 200}); //设置震动模式
        notificationChannel.shouldShowLights(); //是否可闪光
        getManager().createNotificationChannel(notificationChannel);
    }

    public NotificationManager mManager;

    /**
     * The manager is looked up lazily on first use and cached for later calls.
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    private NotificationCompat.Builder getNotification(String title, String content) {
        NotificationCompat.Builder builder = null;
        // On API 26 and later the builder needs the channel id. Older versions have no channels
        // and set the priority directly instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * 发送通知
     * @param title title
     * @param content 内容
     */
    public void sendNotification(String title, String content) {
        NotificationCompat.Builder builder = getNotification(title, content);
        // Fixed id 1, so each call replaces the previous notification sent this way.
        getManager().notify(1, builder.build());
    }

    //获取通知，用来在进度条更新的时候进度条
    private NotificationCompat.Builder getNotificationProgress(String title, String content,int progress,PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // Only values from 1 to 99 show a bar: 45 gives a bar at 45 of 100. Values of 0, 100, 150
        // or below zero remove the bar and replace the content with the completion text.
        if (progress > 0 && progress < 100)
            builder.setProgress(100, progress, false);
        else {
            builder.setProgress(0, 0, false);
            builder.setContentText("下载完成");
        }
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        return builder;
    }

    /**
     * 发送更新进度或，通知下载完成，请为任务设置pendingIntent跳转用户行为
     * @param title title
     * @param content 内容
     * @param progress 当前进度
     */
    public void sendNotificationProgress(String title, String content,int progress,PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = getNotificationProgress(title, content,progress,pendingIntent);
        // Fixed id 0, so successive progress updates redraw one notification.
        getManager().notify(0, builder.build());
    }

    /**
     * 发送通知
     * @param title title
     * @param content 内容
     * @param id 通知需要设置的id，用来更新同一个notification，引用的还是NotificationCompat
     */
    public void sendNotification(int id,String title, String content) {
        NotificationCompat.Builder builder = getNotification(title, content);
        // Passing id 1 replaces the notification from the two-argument sendNotification.
        getManager().notify(id, builder.build());
    }
}
