/*
 * Broadcast receiver that shows a short "启动监听" toast for every broadcast it gets, without checking
 * the intent's action.
 */
package com.pririren.journeyhelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pririren.journeyhelper.util.common.ToastUtils;

/**
 * 启动监听
 */

public class StartUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtils.showShortToast("启动监听");
    }
}
