/*
 * MVP contract for the payment-method screen: the view receives an order id, a bank result, or
 * Alipay or WeChat payment data, and the presenter takes order, payment and recharge requests.
 */
package com.pririren.journeyhelper.activities.acticitypay.payway;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class PayWayContract {
    interface View extends BaseView {

        void setAddBankResult(String bee);
        //提交订单 返回订单号
        void commitOrder(String order_id);
        void payOrderAli(String s);

        void payOrderWX(WXBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        //提交订单
        void commitOrder(String bank_no, int sub_bank, double discount_coupon, double use_integral,
                         double platform_coupon, double account_balance);
        void payOrder(String order_id,String pay_type);
        void payment(String authCode, String counter, String pay_type);

        /**
         * pay_type is a string here; the presenter compares it with "1" to choose Alipay.
         */
        void startPay(String pay_type, String counter);
    }
}
