/*
 * Shows a local notification when its alarm fires and reports it to the app; when the notification
 * is tapped, it reports the tap.
 */
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

/**
 * Part of the JPush stand-in (cn.jpush.android.api): at a local notification's time it shows the
 * tray notification and broadcasts ACTION_NOTIFICATION_RECEIVED (EXTRA_EXTRA, EXTRA_NOTIFICATION_ID)
 * to the app; a tap on the notification broadcasts ACTION_NOTIFICATION_OPENED with the same extras.
 * Needs a manifest entry: <receiver android:name="cn.jpush.android.api.LocalNotificationReceiver"
 * android:exported="false"/>.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    static final String EXTRA_TITLE = "cn.jpush.android.local.TITLE";
    static final String EXTRA_CONTENT = "cn.jpush.android.local.CONTENT";
    private static final String ACTION_SHOW = "cn.jpush.android.local.SHOW";
    private static final String ACTION_OPEN = "cn.jpush.android.local.OPEN";
    private static final String CHANNEL = "jpush_local";

    /** One intent per notification id (the data uri tells them apart). */
    static Intent showIntent(Context context, long notificationId) {
        return new Intent(context, LocalNotificationReceiver.class).setAction(ACTION_SHOW)
                .setData(Uri.parse("jpushlocal://notification/" + notificationId));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        if (ACTION_OPEN.equals(intent.getAction())) {
            extras.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
            toApp(context, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
            return;
        }
        long id = Long.parseLong(intent.getData().getLastPathSegment());
        JPushInterface.delivered(context, id);
        extras.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, (int) id);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "通知", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, LocalNotificationReceiver.class).setAction(ACTION_OPEN)
                .setData(intent.getData()).putExtras(extras);
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify((int) id, b.build());
        toApp(context, JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras);
    }

    private static void toApp(Context context, String action, Bundle extras) {
        Intent i = new Intent(action).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtras(extras);
        context.sendBroadcast(i);
    }
}
