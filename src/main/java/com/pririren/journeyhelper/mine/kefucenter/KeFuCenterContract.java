/*
 * Declares the customer-service screen's MVP pair: selectService reports back through
 * onGetServiceQQ with a code, a message and a list.
 */
package com.pririren.journeyhelper.mine.kefucenter;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class KeFuCenterContract {
    interface View extends BaseView {
        void onGetServiceQQ(int code, String msg, List<KFQQ> list);
    }

    interface Presenter extends BasePresenter<View> {
        void selectService();
    }
}
