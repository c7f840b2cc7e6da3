/*
 * Presenter with no behaviour beyond what BasePresenterImpl supplies.
 */
package com.pririren.journeyhelper.mine.wallet.withdraw;

import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

public class WithdrawPresenter extends BasePresenterImpl<WithdrawContract.View> implements WithdrawContract.Presenter {

}
