/*
 * Pairs a presenter that fetches one page of applied activities by number with a view that
 * receives those rows together with the page number they were requested for.
 */
package com.pririren.journeyhelper.activities.activityapplied;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

/**
 * 已申请活动契约
 */
public class ActivityappliedContract {

    interface Presenter extends BasePresenter<ActivityappliedContract.View> {
        void selectApplyActivity(int page);
    }

    interface View extends BaseView {
        void showList(List<ApplyedActivityModel> list, int page);
    }

}
