package com.pririren.journeyhelper.mine.wallet;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class WalletContract {

    abstract static interface Presenter extends BasePresenter<View> {

        public void selectWallet();

    }

    abstract static interface View extends BaseView {

        void onSelectWallet(int type,String msg,String data);

    }

}
