/*
 * Defines the bind-phone contract: the presenter sends a code or saves the number, and reports
 * each outcome to the view as a result flag of 1 or 0 plus a message.
 */
package com.pririren.journeyhelper.mine.account.bindphone;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class BindPhoneContract {

    interface View extends BaseView {
        void onSend(int result, String msg);

        void onSave(int result, String msg);
    }

    interface Presenter extends BasePresenter<View> {

        void sendPhone(String phone);

        void savePhone(String phone, String verifyCode);
    }
}
