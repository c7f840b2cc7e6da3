/*
 * Defines the day-view MVP pair: the presenter fetches the itinerary for a timestamp, and the view
 * receives the resulting list of DateModel entries to display.
 */
package com.pririren.journeyhelper.date.datemanager.dayview;

import com.pririren.journeyhelper.date.datemanager.DateModel;
import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class DateManagerContract {
    interface Presenter extends BasePresenter<View>{
        void jourList(long time);
    }

    interface View extends BaseView{
        void showDates(List<DateModel> dateModelList);
    }
}
