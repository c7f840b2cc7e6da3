package com.pririren.journeyhelper.util.common;

import android.content.Context;

public class AppUtils {
    /**
     * The application's label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
