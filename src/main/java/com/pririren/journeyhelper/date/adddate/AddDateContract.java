/*
 * Links the add or edit journey screen with its presenter: the presenter adds or edits an entry,
 * and the view receives a result code, a message and an id.
 */
package com.pririren.journeyhelper.date.adddate;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class AddDateContract {
    interface View extends BaseView {
        void onResult(int result, String msg, String id);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Times are Unix seconds; noticeWay is the reminder option index, 0 or 1.
         */
        void addJourney(String title, String content, long starttime, long endtime, int noticeWay);
        void editJourney(String id, String title, String content, long starttime, long endtime, int noticeWay);
    }
}
