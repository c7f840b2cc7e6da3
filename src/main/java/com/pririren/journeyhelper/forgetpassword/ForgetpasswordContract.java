/*
 * Links the password-reset screen and its presenter: code and reset requests go to the presenter,
 * and the code request's outcome returns through onSendCode.
 */
package com.pririren.journeyhelper.forgetpassword;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class ForgetpasswordContract {

    interface Presenter extends BasePresenter<View> {
        void getCodeByResetPwd(String phone);

        void forgetPassword(String phone, String newPwd, String code);
    }

    interface View extends BaseView {
        void onSendCode(int result, String info);
    }
}
