/*
 * Contract for the activity home screen: the presenter loads the category buttons, the banner
 * pictures and paged recommended activities, and the view receives each result.
 */
package com.pririren.journeyhelper.activities.activitymain;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class ActivityMainContract {
    interface View extends BaseView {
        void showIndex4Btn(List<Category> categories);
        void showBanner(List<PicItem> picItems);
        /**
         * activityModels is null for a failed page.
         */
        void showActivitys(List<ActivityModel> activityModels, int pageNum);
    }

    interface Presenter extends BasePresenter<View> {
        void indexCategory();
        void turnPic();

        void recommend(int pageNum);
    }
}
