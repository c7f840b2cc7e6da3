/*
 * Login MVP contract: the presenter offers password and third-party login, and the view adds
 * onLogin to receive the third-party result code.
 */
package com.pririren.journeyhelper.login;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class LoginContract {
    interface View extends BaseView {
        void onLogin(int result, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void login(String phone, String pwd);

        void otherLogin(int login_type,String nickname, String phone, String headpic, int sex, String birthday);
    }
}
