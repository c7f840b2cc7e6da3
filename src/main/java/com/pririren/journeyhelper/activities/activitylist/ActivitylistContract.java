/*
 * Contract for the activity list screen: the presenter sends unfiltered or category-filtered page
 * requests, and the view gets each page back with its page number.
 */
package com.pririren.journeyhelper.activities.activitylist;

import com.pririren.journeyhelper.activities.activitymain.ActivityModel;
import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class ActivitylistContract {
    interface View extends BaseView {
        /**
         * activityModels is null when the request failed; pageNum echoes the page that was
         * requested.
         */
        void showActivitys(List<ActivityModel> activityModels,int pageNum);
    }

    interface Presenter extends BasePresenter<View> {
        void activities(int pageNum);
        void filter(String categoryID,String type,int pageNum);
    }
}
