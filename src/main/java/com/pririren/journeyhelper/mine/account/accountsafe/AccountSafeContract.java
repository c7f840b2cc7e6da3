/*
 * Empty view and presenter contracts that only give the security screen its base MVP types.
 */
package com.pririren.journeyhelper.mine.account.accountsafe;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class AccountSafeContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
