/*
 * Its implicit no-arg constructor lets MVPBaseActivity create it by reflection; all it does is
 * hold the view.
 */
package com.pririren.journeyhelper.z.webview;

import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

public class CustomWebViewPresenter extends BasePresenterImpl<CustomWebViewContract.View> implements CustomWebViewContract.Presenter {

}
