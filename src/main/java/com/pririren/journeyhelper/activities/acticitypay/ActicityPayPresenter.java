/*
 * Sends the payment request for an activity and routes the reply to the view by pay type. Type 1
 * expects the data as a plain string for payOrderAli. Every other type expects a body convertible
 * to WXBean for payOrderWX. In both cases a failure shows the server's info text through
 * onMessage.
 */
package com.pririren.journeyhelper.activities.acticitypay;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.activities.acticitypay.payway.WXBean;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class ActicityPayPresenter extends BasePresenterImpl<ActicityPayContract.View> implements ActicityPayContract.Presenter {

    @Override
    public void startPay(int pay_type, String price, String activity_id) {
        // Both branches post the same four fields to URLs.startPay and differ only in response
        // type. The price string goes out under "count", and the token is read from App at call
        // time, so a token change before the call is picked up.
        if (pay_type == 1) {
            Net.getInstance().post(URLs.startPay,
                    new String[]{"token", "pay_type", "count", "activity_id"},
                    new Object[]{App.getToken(), pay_type, price, activity_id}, new CallbackListener<ResponseResult<String>>() {
                        @Override
                        public void onSucceed(ResponseResult<String> response) {
                            super.onSucceed(response);
                            // The view may be detached while the request is in flight; the null
                            // check drops the reply instead of calling into a closed screen.
                            if (mView != null) {
                                mView.payOrderAli(response.getData());
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<String> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.onMessage(response.getInfo());
                            }
                        }
                    });
        } else {
            Net.getInstance().post(URLs.startPay,
                    new String[]{"token", "pay_type", "count", "activity_id"},
                    new Object[]{App.getToken(), pay_type, price, activity_id}, new CallbackListener<ResponseResult<WXBean>>() {
                        @Override
                        public void onSucceed(ResponseResult<WXBean> response) {
                            super.onSucceed(response);
                            if (mView != null) {
                                // getConvert builds the WXBean from the response; the view copies
                                // its fields into a WeChat PayReq.
                                mView.payOrderWX(response.getConvert(WXBean.class));
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<WXBean> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.onMessage(response.getInfo());
                            }
                        }
                    });

        }
    }


}
