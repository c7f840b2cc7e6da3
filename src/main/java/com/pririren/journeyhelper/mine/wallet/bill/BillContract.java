/*
 * Pairs the presenter's paged selectBill request with the view's showList callback, which receives
 * the rows and the page they belong to.
 */
package com.pririren.journeyhelper.mine.wallet.bill;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class BillContract {

    interface Presenter extends BasePresenter<View> {

        public void selectBill(int page);

    }

    interface View extends BaseView {

        void showList(List<BillModel> billModels, int p);

    }
}
