/*
 * Starts a recharge payment. Token, pay type and recharge id are wrapped into one JSON string sent
 * as the single "code" parameter. The server's reply goes to the view as an Alipay order string or
 * as WeChat parameters. The view lives in this class's own mView field, set by attachView and
 * cleared by detachView, and every reply checks it before use.
 */
package com.pririren.journeyhelper.activities.acticitypay.payway;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.lzy.okgo.model.HttpParams;
import com.pririren.journeyhelper.net.URLs;

public class PayWayPresenter extends BasePresenterImpl<PayWayContract.View> implements PayWayContract.Presenter{
    PayWayContract.View mView;
    private Context context;
    public PayWayPresenter(Context mContext) {
        this.context=mContext;
    }

    @Override
    public void attachView(@NonNull PayWayContract.View view) {
        // Overrides the base attach so that the mView field declared here, which the callbacks
        // read, is the one that gets set.
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void commitOrder(String bank_no, int sub_bank, double discount_coupon, double use_integral, double platform_coupon, double account_balance) {

    }

    @Override
    public void payOrder(String order_id, String pay_type) {

    }

    @Override
    public void payment(String authCode, String counter, String pay_type) {

    }

    @Override
    public void startPay(String pay_type, String counter) {
        // Without a token the call returns silently: no request is made and the view gets no
        // callback.
        if(!App.hasToken()) return;
        HttpParams params = new HttpParams();
        // The JSON holds token, pay_type and recharge_id, with the counter argument sent as
        // recharge_id; the whole object travels as one string value.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("token", App.getToken());
        jsonObject.put("pay_type", pay_type);
        jsonObject.put("recharge_id", counter);
        params.put("code",jsonObject.toString());
        // pay_type must be non-null; exactly "1" selects Alipay, and any other value, such as "2",
        // takes the WeChat branch.
        if (pay_type.equals("1")){
            Net.getInstance().post(URLs.startPay, new String[]{"code"
                    }, new Object[]{
                            jsonObject.toString()
                    }, new CallbackListener<ResponseResult<String>>() {
                        @Override
                        public void onSucceed(ResponseResult<String> response) {
                            super.onSucceed(response);
                            if (mView != null) mView.payOrderAli(response.getData());
                        }

                        @Override
                        public void onFailed(ResponseResult<String> response) {
                            // A failure only runs the base listener; nothing is passed to the
                            // view.
                            super.onFailed(response);
                        }
                    }
            );
        }else {
            Net.getInstance().post(URLs.startPay, new String[]{"code"
                    }, new Object[]{
                            jsonObject.toString()
                    }, new CallbackListener<ResponseResult<WXBean>>() {
                        @Override
                        public void onSucceed(ResponseResult<WXBean> response) {
                            super.onSucceed(response);
                            // getConvert turns the response into a WXBean, from which the view
                            // builds the WeChat PayReq.
                            if (mView != null) mView.payOrderWX(response.getConvert(WXBean.class));
                        }

                        @Override
                        public void onFailed(ResponseResult<WXBean> response) {
                            super.onFailed(response);
                        }
                    }
            );
        }


    }

}
