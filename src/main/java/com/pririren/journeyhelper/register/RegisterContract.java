/*
 * Pairs the registration view and presenter: the presenter sends the code request and the
 * registration, and the view is told each outcome.
 */
package com.pririren.journeyhelper.register;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

/**
 * 注册约束
 */
public class RegisterContract {
    interface View extends BaseView {
        /**
         * result is 1 when the server reported success and 0 otherwise.
         */
        void onSendCode(int result, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void register(String phone, String password, String verify_code);

        void getCodeInReg(String phone);
    }
}
