/*
 * Receives JPush broadcasts and branches on the intent action. Registration IDs, rich-push
 * callbacks and connection changes are only logged. A custom message is reposted as a local
 * notification that opens HomeActivity, a delivered notification is checked for an "alarm" payload
 * that may launch AlarmActivity, and tapping a notification opens HomeActivity with the push
 * extras.
 */
package com.pririren.journeyhelper.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.AlarmActivity;
import com.pririren.journeyhelper.date.datemanager.datelist.DateListModel;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.util.common.LogUtils;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // Only delivered notifications are checked for an alarm; custom messages go to
            // processCustomMessage instead.
            createAlarm(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            //打开自定义的Activity

            Intent i = new Intent(context, HomeActivity.class);
            i.putExtras(bundle);
            // NEW_TASK is needed to start an activity from a receiver's non-activity context;
            // CLEAR_TOP brings an existing HomeActivity forward by removing activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Reads the push extras as JSON, takes the string under "alarm" and maps it to a
     * DateListModel. Only a remind type of 0 (ring) is acted on: the pushed notification is
     * removed and AlarmActivity is started with the raw alarm JSON under "data". Other remind
     * types leave the notification as delivered.
     */
    private void createAlarm(Context context, Bundle bundle) {
        String extras = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA);
        // The guard runs first so the parse below never sees empty extras or a payload without
        // "alarm"; the extras are then parsed a second time here.
        if (isNotAlarm(extras))
            return;
        String alarm = JSON.parseObject(extras).getString("alarm");
        DateListModel dm = JSON.parseObject(alarm, DateListModel.class);

        if (dm == null)
            return;

        if (dm.getRemind_type() == 0) {//响铃
            int notifactionId = bundle.getInt(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID);
            // Uses the ID from the same broadcast, so only the notification that carried this
            // alarm is cleared.
            JPushInterface.clearNotificationById(context, notifactionId);
            LogUtils.d("已清理通知,准备响铃...");
            Intent intent = new Intent(context, AlarmActivity.class);
            intent.putExtra("data", alarm);

            //必须添加的flag
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    //是否是响铃,否------返回true
    private boolean isNotAlarm(String extras) {
        if (TextUtils.isEmpty(extras)) return true;
        String alarm;
        try {
            alarm = JSON.parseObject(extras).getString("alarm");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return alarm == null;
    }

    //将自定义消息显示为通知
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);//消息内容
        bundle.getString(JPushInterface.EXTRA_EXTRA);//厂商附加字段

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        notification.setAutoCancel(true).setContentText(message + "").setContentTitle("行程助手").setSmallIcon(R.mipmap.logo);
        Intent mIntent = new Intent(context, HomeActivity.class);
        mIntent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pendingIntent);
        Notification no = notification.build();
        // Assigning flags replaces whatever the builder set, leaving only auto-cancel.
        no.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(2, no);
    }
}
