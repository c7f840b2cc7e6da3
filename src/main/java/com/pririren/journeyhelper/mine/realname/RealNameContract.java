/*
 * Links the identity check screen to its presenter; the view needs only the BaseView callbacks,
 * through which addAuthentication reports its result.
 */
package com.pririren.journeyhelper.mine.realname;

import android.content.Context;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class RealNameContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

        void addAuthentication(Context context, String name, String num, String pic_1_url, String pic_2_url, String pic_3_url);
    }
}
