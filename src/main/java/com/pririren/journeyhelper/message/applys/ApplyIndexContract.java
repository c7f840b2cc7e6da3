/*
 * Contract between ApplyIndexActivity and its presenter: the presenter fetches request counts and
 * reports them through onMessageCount with a result flag.
 */
package com.pririren.journeyhelper.message.applys;

import com.pririren.journeyhelper.message.home.MessageCountModel;
import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class ApplyIndexContract {

    interface View extends BaseView {
        void onMessageCount(int result, String msg, MessageCountModel countModel);
    }

    interface Presenter extends BasePresenter<View> {
        void messageCount();
    }
}
