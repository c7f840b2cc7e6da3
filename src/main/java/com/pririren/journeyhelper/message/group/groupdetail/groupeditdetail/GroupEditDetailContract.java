/*
 * Declares the view callback and presenter call that connect the group-detail editing screen to
 * its save request.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupeditdetail;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class GroupEditDetailContract {
    interface View extends BaseView {
        void onEditGroupName(int result, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void editGroupName(String id, String name, String photo, int verify);
    }
}
