/*
 * Pairs the add-account screen with its presenter: the view submits credentials, and the presenter
 * answers through onAdd with a result code, a message and a model.
 */
package com.pririren.journeyhelper.mine.account.accountadd;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class AccountAddContract {

    interface Presenter extends BasePresenter<View> {
        void addAccount(String usrname, String pwd);
    }

    interface View extends BaseView {
        void onAdd(int result, String msg, ADDAccountModel model);
    }
}
