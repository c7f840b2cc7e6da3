package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Pgyer's PgyUpdateManager (com.pgyersdk.update): the update service is not here,
 * so every check answers "no update" (on the main thread, unless unregistered first).
 */
public class PgyUpdateManager {
    private static UpdateManagerListener current;

    /** With no update ever offered there is nothing to force. */
    public static void setIsForced(boolean forced) {
    }

    public static void register(Activity activity, final UpdateManagerListener listener) {
        current = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == listener) listener.onNoUpdateAvailable();
            }
        });
    }

    public static void unregister() {
        current = null;
    }
}
