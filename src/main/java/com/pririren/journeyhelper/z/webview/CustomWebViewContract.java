/*
 * Groups the web screen's view and presenter interfaces; both are package-private, and neither
 * adds methods to BaseView or BasePresenter.
 */
package com.pririren.journeyhelper.z.webview;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class CustomWebViewContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
