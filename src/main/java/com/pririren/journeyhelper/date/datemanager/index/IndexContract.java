/*
 * Empty view and presenter interfaces that tie the plan page to IndexPresenter through the base
 * MVP types.
 */
package com.pririren.journeyhelper.date.datemanager.index;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class IndexContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

    }
}
