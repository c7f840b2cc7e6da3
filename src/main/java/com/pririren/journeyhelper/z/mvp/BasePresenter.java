/*
 * Contract by which a screen hands itself to its presenter when created and takes itself back when
 * destroyed.
 */
package com.pririren.journeyhelper.z.mvp;

public interface BasePresenter<V extends BaseView> {
    void attachView(V view);

    void detachView();
}
