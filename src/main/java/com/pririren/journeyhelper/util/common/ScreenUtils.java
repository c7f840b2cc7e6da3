package com.pririren.journeyhelper.util.common;

import com.pririren.journeyhelper.App;

public class ScreenUtils {
    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth() {
        return App.i().getResources().getDisplayMetrics().widthPixels;
    }
}
