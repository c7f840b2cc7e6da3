/*
 * Wraps xUtils POST requests: it builds form body parameters from parallel key and value arrays,
 * sends them, and routes the outcome to a CallbackListener. A reply with status 1 goes to
 * onSucceed. Any other status goes to onFailed and is also shown as a short toast. So does a
 * transport error, which is first turned into a ResponseResult with a readable message. The
 * listener's onStart and onFinish bracket each request.
 */
package com.pririren.journeyhelper.net;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.util.common.ToastUtils;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Net {

    private static Net instance;

    private Net() {
    }

    /**
     * Creates the one shared instance on first use and returns it on later calls.
     */
    public static Net getInstance() {
        if (instance == null) {
            instance = new Net();
        }
        return instance;
    }

    public <T> void post(String url, String[] params, Object[] values, final CallbackListener<ResponseResult<T>> mListener) {
        if (mListener != null) {
            // A listener with no context is given the current activity so that it can show its
            // wait view.
            if (mListener.getCtx() == null) {
                mListener.setShowWaitView(App.i().getCurrentActivity(), true);
            }
        }
        RequestParams rp = new RequestParams(url);
        rp.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        // File values become file parts, and everything else is sent as String.valueOf, so numbers
        // go as text and a null value becomes "null". When the arrays are null or differ in
        // length, a stack trace is printed and the request is still posted, with no body
        // parameters.
        if (params != null && values != null && params.length == values.length) {
            for (int i = 0; i < params.length; i++) {
                if (values[i] instanceof File) {
                    rp.addBodyParameter(params[i], (File) values[i]);
                } else {
                    rp.addBodyParameter(params[i], String.valueOf(values[i]));
                }
            }
        } else {
            try {
                throw new Exception("keys count not match values");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        x.http().post(rp, new Callback.ProgressCallback<ResponseResult<T>>() {

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                if (mListener != null) {
                    mListener.onStart();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(ResponseResult<T> result) {
                if (result.getStatus() == 1) {
                    if (mListener != null) {
                        mListener.onSucceed(result);
                    }
                } else {
                    // Status 2, or an info text containing the fixed phrase, logs the user out
                    // through App.Exit before the listener's onFailed runs.
                    if (result.getStatus() == 2//2为token失效
                            || (result.getInfo() + "").contains("您的账号已在")) {//账号已在其他地方登录
                        App.Exit(App.i());
                    }
                    if (mListener != null) {
                        mListener.onFailed(result);
                    }
                    if (result != null) {
                        ToastUtils.showShortToast(result.getInfo());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // Errors become a status 0 result whose info starts as a generic network message
                // and is replaced by the branch for the matching exception type. For example, a
                // SocketTimeoutException yields the timeout text, and an IllegalStateException
                // passes its own message through.
                ResponseResult<T> result = new ResponseResult<>(0, "", "");
                result.setInfo("网络异常");
                if (ex != null) {
                    ex.printStackTrace();
                }
                if (ex instanceof UnknownHostException || ex instanceof ConnectException) {
                    result.setInfo("网络连接失败，请连接网络！");
                } else if (ex instanceof SocketTimeoutException) {
                    result.setInfo("网络请求超时！");
                } else if (ex instanceof HttpException) {//网络异常;4xx客户端错误,5xx服务器错误
                    result.setInfo("网络异常,请稍后再试！");
                } else if (ex instanceof StorageException) {//未插入SD卡
                    LogUtils.e("sd卡不存在或者没有权限");
                    result.setInfo("sd卡不存在或者没有权限！");
                } else if (ex instanceof IllegalStateException) {
                    result.setInfo(ex.getMessage());
                }
                if (mListener != null) {
                    mListener.onFailed(result);
                }
                if (result != null) {
                    ToastUtils.showShortToast(result.getInfo());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the listener's
                // onFinish ends every request.
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        });
    }

}
