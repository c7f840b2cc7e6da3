/*
 * Empty presenter and view contracts that let the withdraw screen plug into the MVP base classes.
 */
package com.pririren.journeyhelper.mine.wallet.withdraw;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class WithdrawContract {

    interface Presenter extends BasePresenter<View> {


    }

    interface View extends BaseView {

    }
}
