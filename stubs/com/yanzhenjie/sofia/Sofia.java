package com.yanzhenjie.sofia;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for Sofia (com.yanzhenjie.sofia), the status-bar helper: sets the status bar's colour
 * and whether its icons are dark (on a light bar) or light.
 */
public class Sofia {
    private final Window window;

    private Sofia(Activity activity) {
        window = activity.getWindow();
    }

    public static Sofia with(Activity activity) {
        return new Sofia(activity);
    }

    public Sofia statusBarBackground(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        return this;
    }

    public Sofia statusBarDarkFont() {
        return lightStatusBar(true);
    }

    public Sofia statusBarLightFont() {
        return lightStatusBar(false);
    }

    private Sofia lightStatusBar(boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        return this;
    }
}
