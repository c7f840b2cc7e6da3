/*
 * Pairs a view that receives onWithDrawOut with a state and server message, and a presenter that
 * submits the withdrawal fields.
 */
package com.pririren.journeyhelper.mine.wallet.withdrawinput;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class WithDrawInputContract {

    interface View extends BaseView {
        void onWithDrawOut(int state, String message);
    }

    interface Presenter extends BasePresenter<View> {
        void addWithdrawMoney(String real_name, String account, String count, int type, String remark);
    }
}
