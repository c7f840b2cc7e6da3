/*
 * Pairs the friend-search view and presenter. search and apply start requests, and the view gets
 * showList back with the requested page number, then onAddFriend with a result of 1 or 0.
 */
package com.pririren.journeyhelper.message.frends.searchfriend;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class SearchFriendContract {
    interface View extends BaseView {
        void showList(List<SearchFriendModel> list, int pageNumber);

        void onAddFriend(String msg, int result, int postion);
    }

    interface Presenter extends BasePresenter<View> {
        void search(String phone, int pageNumber);

        void apply(String friendId, String des, int postion);
    }
}
