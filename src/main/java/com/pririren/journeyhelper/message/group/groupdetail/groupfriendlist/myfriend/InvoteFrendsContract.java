/*
 * Defines the MVP pair for the invite screen: the presenter loads friends and sends invitations,
 * and the view receives the friend list and the invitation result.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.myfriend;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class InvoteFrendsContract {

    interface Presenter extends BasePresenter<View> {


        void friendsList();

        void invite(String id, String group_ids);
    }

    interface View extends BaseView {
        void showList(List<MyFriendToInvoteModel> list);

        void onInvite(int result, String msg);
    }
}
