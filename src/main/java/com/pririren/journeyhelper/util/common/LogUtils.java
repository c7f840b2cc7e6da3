package com.pririren.journeyhelper.util.common;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "journeyhelper";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
