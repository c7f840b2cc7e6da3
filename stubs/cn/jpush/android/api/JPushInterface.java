/*
 * Schedules local notifications as exact RTC_WAKEUP alarms that fire LocalNotificationReceiver,
 * one alarm per id. It keeps their ids in shared preferences so removal and clearing can find them
 * later.
 */
package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.data.JPushLocalNotification;

/**
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api). The push service is not here:
 * init and requestPermission do nothing. Local notifications are kept by AlarmManager and, at
 * their time, LocalNotificationReceiver shows them in the tray and broadcasts
 * ACTION_NOTIFICATION_RECEIVED to the app's receiver, as JPush does.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush_local_notifications";
    private static final String KEY_IDS = "ids";

    public static void init(Context context) {
    }

    public static void requestPermission(Context context) {
    }

    public static void addLocalNotification(Context context, JPushLocalNotification ln) {
        Intent show = LocalNotificationReceiver.showIntent(context, ln.getNotificationId())
                .putExtra(LocalNotificationReceiver.EXTRA_TITLE, ln.getTitle())
                .putExtra(LocalNotificationReceiver.EXTRA_CONTENT, ln.getContent())
                .putExtra(EXTRA_EXTRA, ln.getExtras());
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, show, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager(context).setExact(AlarmManager.RTC_WAKEUP, ln.getBroadcastTime(), pi);
        Set<String> ids = ids(context);
        ids.add(String.valueOf(ln.getNotificationId()));
        saveIds(context, ids);
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, LocalNotificationReceiver.showIntent(context, notificationId), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) {
            alarmManager(context).cancel(pi);
            pi.cancel();
        }
        Set<String> ids = ids(context);
        ids.remove(String.valueOf(notificationId));
        saveIds(context, ids);
    }

    public static void clearLocalNotifications(Context context) {
        for (String id : ids(context)) {
            removeLocalNotification(context, Long.parseLong(id));
        }
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    /** Called by the receiver once a notification was delivered. */
    static void delivered(Context context, long notificationId) {
        Set<String> ids = ids(context);
        ids.remove(String.valueOf(notificationId));
        saveIds(context, ids);
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static Set<String> ids(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new HashSet<>(sp.getStringSet(KEY_IDS, new HashSet<String>()));
    }

    private static void saveIds(Context context, Set<String> ids) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_IDS, ids).apply();
    }
}
