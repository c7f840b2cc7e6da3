/*
 * MVP pairing for activity payment: the presenter's startPay creates an order, and the view
 * receives either an Alipay order string or WeChat payment parameters.
 */
package com.pririren.journeyhelper.activities.acticitypay;

import com.pririren.journeyhelper.activities.acticitypay.payway.WXBean;
import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class ActicityPayContract {
    interface View extends BaseView {

        void payOrderAli(String data);

        void payOrderWX(WXBean bean);
    }

    interface Presenter extends BasePresenter<View> {

        void startPay(int pay_type, String price, String activity_id);
    }
}
