/*
 * Pairs the profile screen with its presenter: saveUserInfo sends the edited values, and onSave
 * returns 1 with the saved profile or 0 with null.
 */
package com.pririren.journeyhelper.mine.myinfo;

import android.content.Context;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class MyInfoContract {

    interface View extends BaseView {

        void onSave(int result, String msg, MyInfoModel info);
    }

    interface Presenter extends BasePresenter<View> {

        void saveUserInfo(Context ctx, String pic_url, String nick_name, String birthDay, int intSex);
    }
}
