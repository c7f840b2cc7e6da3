/*
 * Adds no members of its own to BasePresenterImpl; it is bound to IndexContract.View.
 */
package com.pririren.journeyhelper.date.datemanager.index;

import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

public class IndexPresenter extends BasePresenterImpl<IndexContract.View> implements IndexContract.Presenter {

}
