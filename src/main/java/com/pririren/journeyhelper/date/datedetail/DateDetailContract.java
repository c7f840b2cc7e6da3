/*
 * Pairs the detail screen with its presenter: the presenter loads or deletes an entry by id, and
 * the view receives the loaded model, or null on failure.
 */
package com.pririren.journeyhelper.date.datedetail;

import com.pririren.journeyhelper.date.datemanager.DateModel;
import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class DateDetailContract {
    interface View extends BaseView {
        void showDetail(DateModel date);
    }

    interface Presenter extends BasePresenter<View> {

        void detail(String id);
        void deleteJourney(String id);
    }
}
