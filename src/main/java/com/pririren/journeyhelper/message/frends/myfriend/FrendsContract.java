/*
 * Pairs the friend-list screen with its presenter: the view calls friendsList and gets the rows,
 * or null on failure, through showList.
 */
package com.pririren.journeyhelper.message.frends.myfriend;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class FrendsContract {
    interface View extends BaseView {

        void showList(List<MyFriendModel> friends);
    }

    interface Presenter extends BasePresenter<View> {
        void friendsList();
    }
}
