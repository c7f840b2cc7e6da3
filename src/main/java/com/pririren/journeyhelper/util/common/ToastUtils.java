package com.pririren.journeyhelper.util.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pririren.journeyhelper.App;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Main thread only.
     */
    public static void showShortToast(String msg) {
        Toast.makeText(App.i(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * From any thread: the toast is shown on the main thread.
     */
    public static void showShortToastSafe(final String msg) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                showShortToast(msg);
            }
        });
    }
}
