/*
 * Links the search presenter and screen: the presenter takes a keyword and a page, and the view
 * receives that page's activities.
 */
package com.pririren.journeyhelper.activities.activitysearch;

import com.pririren.journeyhelper.activities.activitymain.ActivityModel;
import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class ActivitySearchContract {

    interface Presenter extends BasePresenter<View> {
        void search(String key_word, int page);
    }

    interface View extends BaseView {
        /**
         * list is null when the request failed; page repeats the page that was requested.
         */
        void showList(List<ActivityModel> list, int page);
    }
}
