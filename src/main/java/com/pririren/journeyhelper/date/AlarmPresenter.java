/*
 * Empty presenter for the alarm screen; all its behaviour comes from BasePresenterImpl.
 */
package com.pririren.journeyhelper.date;

import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

public class AlarmPresenter extends BasePresenterImpl<AlarmContract.View> implements AlarmContract.Presenter {

}
