/*
 * Declares the view callbacks and presenter requests that join GroupDetailActivity and
 * GroupDetailPresenter.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class GroupDetailContract {
    interface View extends BaseView {
        void showList(List<GroupFriendModel> list);

        void isManager(boolean isManager);

        /**
         * result is 1 on success and 0 on failure; msg is the server's info text.
         */
        void onDelete(int result,String msg);

    }

    interface Presenter extends BasePresenter<View> {
        void groupList(String id);

        void deleteGroup(String id);
    }
}
