/*
 * Sets the terms between the activity detail view and its presenter: the presenter fetches the
 * detail and switches the collect state, then reports each outcome to the view with result 1 or 0.
 */
package com.pririren.journeyhelper.activities.activitydetail;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class ActivityDetailContract {
    interface View extends BaseView {
        void onGetDetail(int result, String msg, ActivityVideoModel model);

        void onCollect(int result, String msg, int type);
    }

    interface Presenter extends BasePresenter<View> {
        void detail(String activityId);

        void collect(String id, int type);
    }
}
