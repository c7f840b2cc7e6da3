/*
 * Holds the screen between attachView and detachView, so any call a presenter makes into mView
 * after detachView meets null.
 */
package com.pririren.journeyhelper.z.mvp;

/**
 * Keeps the attached view in mView; it is null after detachView().
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
