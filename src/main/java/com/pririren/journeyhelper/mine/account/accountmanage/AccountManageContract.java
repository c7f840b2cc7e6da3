/*
 * Pairs the account-management presenter requests with their view callbacks. Each callback carries
 * a result code, 1 for success and 0 for failure, plus the server message.
 */
package com.pririren.journeyhelper.mine.account.accountmanage;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class AccountManageContract {

    interface View extends BaseView {
        void onSelectAccount(int result, String msg, List<AccountModel> list);

        void ondelete(int result, String msg, int position);

        void onLogin(int result, String msg, String username);
    }

    interface Presenter extends BasePresenter<View> {
        void login(String username, String password);

        void selectAccount();

        void delConnect(String id, int position);
    }
}
