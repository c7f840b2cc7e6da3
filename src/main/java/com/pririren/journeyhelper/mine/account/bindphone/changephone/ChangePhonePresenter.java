/*
 * Provides a presenter with no behaviour beyond BasePresenterImpl, so the change-phone screen has
 * a presenter to attach.
 */
package com.pririren.journeyhelper.mine.account.bindphone.changephone;

import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

public class ChangePhonePresenter extends BasePresenterImpl<ChangePhoneContract.View> implements ChangePhoneContract.Presenter {

}
