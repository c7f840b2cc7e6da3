/*
 * Home screen MVP contract whose view and presenter add nothing to their base interfaces.
 */
package com.pririren.journeyhelper.home;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class HomeContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
