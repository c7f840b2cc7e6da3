/*
 * Pairs the friend-request call apply(id, remark) with its reply onAddFriend(msg, result), where
 * the presenter passes 1 for success and 0 for failure.
 */
package com.pririren.journeyhelper.message.frends.searchfriend.friendadd;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class FriendAddContract {
    interface Presenter extends BasePresenter<View> {

        void apply(String id, String remark);
    }

    interface View extends BaseView {
        void onAddFriend(String msg, int result);
    }
}
