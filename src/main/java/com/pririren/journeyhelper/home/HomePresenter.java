/*
 * Home screen presenter that adds no behaviour to BasePresenterImpl.
 */
package com.pririren.journeyhelper.home;

import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {

}
