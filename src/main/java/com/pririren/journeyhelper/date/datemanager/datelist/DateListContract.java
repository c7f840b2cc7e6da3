/*
 * Pairs the paged journey list with its presenter: the view asks for page p, and the presenter
 * hands back that page's entries along with the same p.
 */
package com.pririren.journeyhelper.date.datemanager.datelist;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class DateListContract {

    interface View extends BaseView {

        void showDates(List<DateListModel> dates,int p);
    }

    interface Presenter extends BasePresenter<View> {

        void jourList(int p);
    }
}
