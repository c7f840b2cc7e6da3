/*
 * Defines the change-password contract: the presenter sends the old and new passwords, and the
 * view receives a result flag of 1 or 0 plus a message.
 */
package com.pririren.journeyhelper.mine.account.changepwd;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class ChangePwdContract {

    interface View extends BaseView {
        void onSavePwd(int result, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void savePassword(String raw_passowrd, String password, String repassword);
    }
}
