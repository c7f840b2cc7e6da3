/*
 * Contract for the friend-request list: the presenter loads pages and agrees to or declines
 * requests, and the view receives each page and operation result.
 */
package com.pririren.journeyhelper.message.applys.newfrends;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class NewFrendsContract {
    interface View extends BaseView {

        void showList(List<NewFriendModel> list, int page);
        void onOperate(String msg, int result, int type, int position);
    }

    interface Presenter extends BasePresenter<View> {

        void applyList(int page);
        void operate(String id, int type, int position);
    }
}
