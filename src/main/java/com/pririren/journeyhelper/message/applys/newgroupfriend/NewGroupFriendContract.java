/*
 * Declares the view callbacks and presenter requests for a paged list of group join requests that
 * can be agreed to or refused, with results tied to the row position.
 */
package com.pririren.journeyhelper.message.applys.newgroupfriend;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class NewGroupFriendContract {

    interface View extends BaseView {

        /**
         * result is 1 when the request succeeded and 0 when it failed, and pageNo echoes the page
         * that was asked for.
         */
        void onShowList(int result, String msg, List<NewGroupFriendModel> lists, int pageNo);
        void onAgree(int result, String msg, int position);
        void onRefuse(int result, String msg, int position);

    }

    interface Presenter extends BasePresenter<View> {

        void applyList(int page);
        void agreeJoin(String id, String member_id, int position);
        void refuse(String id, String member_id, int position);

    }
}
