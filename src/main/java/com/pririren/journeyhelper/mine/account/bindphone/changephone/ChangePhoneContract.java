/*
 * Declares empty view and presenter interfaces for the change-phone screen, which uses only what
 * BaseView and BasePresenter declare.
 */
package com.pririren.journeyhelper.mine.account.bindphone.changephone;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class ChangePhoneContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
