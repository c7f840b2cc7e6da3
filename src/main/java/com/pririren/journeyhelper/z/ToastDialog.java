/*
 * Shows a centered loading toast built from the loading layout, with an optional caption, and
 * keeps it up until dismiss is called. The toast is created once and shared through the static
 * mToast, while isDisMiss is the stop flag. getToast clears that flag, and dismiss sets it. A long
 * toast would fade on its own, so show starts a Timer that re-shows the toast every 800 ms. When
 * the timer sees the flag, it cancels itself and the toast.
 */
package com.pririren.journeyhelper.z;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pririren.journeyhelper.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastDialog {

    /**
     * Shared stop flag read by each timer that show starts; getToast resets it to false and
     * dismiss sets it to true.
     */
    private static boolean isDisMiss = false;

    @SuppressLint("ShowToast")
    private static Toast getToast(Context mCtx, String title) {
        isDisMiss = false;
        // The toast and its view are built once, on the application context so that no screen is
        // kept alive by them; the title is set at every call.
        if (mToast == null) {
            mToast = Toast.makeText(mCtx.getApplicationContext(), "", Toast.LENGTH_LONG); // 这里Toast创建的时候会要求传入的是一个Context，注意！这里不是要创建一个新的实例，只是一个引用，所以放心使用吧
            //加载Toast布局
            View toastRoot = LayoutInflater.from(mCtx.getApplicationContext()).inflate(R.layout.loading_layout, null, false);
            //Toast布局加入
            mToast.setView(toastRoot);
        }
        // The layout must contain tv_text; a null or empty title hides it, so only the rest of the
        // loading layout is shown.
        TextView tv_text = mToast.getView().findViewById(R.id.tv_text);
        if (!TextUtils.isEmpty(title)) {
            tv_text.setVisibility(View.VISIBLE);
            tv_text.setText(title);
        } else {
            tv_text.setVisibility(View.GONE);
        }
        // 设置Toast居中显示，X轴、Y轴均不偏移
        mToast.setGravity(Gravity.CENTER, 0, 0);
        return mToast;
    }


    static Toast mToast;
    private static ToastDialog mToastDialog;

    /**
     * A null title makes getToast hide the caption, so this shows the bare loading view.
     */
    public static void show(Context mCtx) {
        show(mCtx, null);
    }

    public static void show(Context mCtx, String title) {
        if (mCtx == null) {
            return;
        }
        mToast = getToast(mCtx, title);
        if (mToast != null) {
            mToast.show();
            // First tick comes 800 ms after show, then every 800 ms; each tick re-shows the toast
            // until the flag is set.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The flag is checked only at each tick, so the timer can outlive dismiss by
                    // up to 800 ms before stopping.
                    if (isDisMiss) {
                        try {
                            // This ends the timer and its thread, so it stops re-showing the toast.
                            timer.cancel();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mToast == null)
                            return;
                        mToast.cancel();
                    } else {
                        mToast.show();
                    }
                }
            }, 800, 800);
        }
    }

    /**
     * Setting the flag first lets the next tick end the timer; the cancel below hides the toast at
     * once instead of waiting for that tick.
     */
    public static void dismiss() {
        isDisMiss = true;
        try {
            if (mToast != null)
                mToast.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
