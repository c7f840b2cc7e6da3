/*
 * Base callback for network requests, generic in the response type T, whose default hooks manage a
 * waiting indicator around a request. onStart shows a ToastDialog loading message when
 * showWaitView is set, and onSucceed, onFailed and onFinish all route to closeDialog, which
 * dismisses that toast and any built AlertDialog. Subclasses that override a hook should call
 * super to keep the indicator closed.
 */
package com.pririren.journeyhelper.net.callback;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.z.ToastDialog;

/**
 * 回调监听
 */
public abstract class CallbackListener<T> {
    private boolean showWaitView = false;
    private Context ctx;
    private AlertDialog dialog = null;

    public CallbackListener() {
    }

    /**
     * Keeps the context only when showWaitView is true; the AlertDialog is built and then closed
     * at once, so nothing is on screen until onStart runs.
     */
    public CallbackListener(Context ctx, boolean showWaitView) {
        this.showWaitView = showWaitView;
        if (showWaitView) {
            this.ctx = ctx;
            dialog = getDialog();
            closeDialog();
        }
    }

    public void setShowWaitView(Context ctx, boolean showWaitView) {
        this.ctx = ctx;
        // Through this setter, waiting is enabled only with a non-null context.
        this.showWaitView = showWaitView && ctx != null;
        if (showWaitView && ctx != null) {
            this.ctx = ctx;
        }
    }

    public Context getCtx() {
        return ctx;
    }

    //获取加载对话框
    private AlertDialog getDialog() {
        // Built lazily and once: later calls return the cached dialog, and a null ctx yields null.
        if (dialog == null && ctx != null) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.loading_layout, null, true);
            dialog = new AlertDialog.Builder(ctx, R.style.waitingDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setView(view);
        }
        return dialog;
    }

    public void onStart() {
        if (showWaitView) {
            ToastDialog.show(ctx, "加载中...");
        }
    }

    public void onSucceed(T response) {
        closeDialog();
    }

    public void onFailed(T response) {
        closeDialog();
    }

    public void onFinish() {
        closeDialog();
    }

    private void closeDialog() {
        if (showWaitView && dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Runs regardless of showWaitView, so every hook also dismisses any ToastDialog.
        ToastDialog.dismiss();
    }
}
