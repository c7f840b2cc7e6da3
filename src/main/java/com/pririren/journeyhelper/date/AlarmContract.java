/*
 * Declares the view and presenter types that link AlarmActivity and AlarmPresenter. Neither adds
 * anything to its base.
 */
package com.pririren.journeyhelper.date;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class AlarmContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
