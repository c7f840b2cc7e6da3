/*
 * Pairs the presenter's selectWallet request with the view's onSelectWallet callback, which
 * carries a result flag, a message and the balance string.
 */
package com.pririren.journeyhelper.mine.wallet;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class WalletContract {

    interface Presenter extends BasePresenter<View> {

        public void selectWallet();

    }

    interface View extends BaseView {

        void onSelectWallet(int result,String msg,String data);

    }

}
