package com.pririren.journeyhelper.mine.wallet.withdraw;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class WithdrawContract {

    abstract static interface Presenter extends BasePresenter<View> {


    }

    abstract static interface View extends BaseView {

    }
}
