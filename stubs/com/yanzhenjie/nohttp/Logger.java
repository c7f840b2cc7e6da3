package com.yanzhenjie.nohttp;

import android.util.Log;

/** Stand-in for NoHttp's Logger (com.yanzhenjie.nohttp). */
public class Logger {
    public static void d(Object msg) {
        Log.d("NoHttp", String.valueOf(msg));
    }
}
