/*
 * Pairs the login screen with its presenter: the view submits credentials and gets back a result
 * code and a message through onLogin.
 */
package com.pririren.journeyhelper.mine.account.accountlogin;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class AccountLoginContract {

    interface Presenter extends BasePresenter<View> {
        void login(String usrname, String pwd);
    }

    interface View extends BaseView {
        void onLogin(int result, String msg);
    }
}
