/*
 * Declares the view callback and presenter call that connect the group-creation screen to its
 * network request.
 */
package com.pririren.journeyhelper.message.group.groupcreate;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class GroupCreateContract {
    interface View extends BaseView {
        void onCreate(int result, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void createGroup(String name, String photo, int verify);
    }
}
