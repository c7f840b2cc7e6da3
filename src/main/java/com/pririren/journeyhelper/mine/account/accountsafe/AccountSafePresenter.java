/*
 * Adds no behaviour; everything comes from BasePresenterImpl.
 */
package com.pririren.journeyhelper.mine.account.accountsafe;

import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

public class AccountSafePresenter extends BasePresenterImpl<AccountSafeContract.View> implements AccountSafeContract.Presenter {
}
