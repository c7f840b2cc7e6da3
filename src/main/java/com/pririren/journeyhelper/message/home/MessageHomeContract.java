package com.pririren.journeyhelper.message.home;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class MessageHomeContract {
    interface View extends BaseView {

        void showList(List<ChatListModel> list);

        void onMessageCount(int result, String msg, MessageCountModel countModel);
    }

    interface Presenter extends BasePresenter<View> {

        void chatList();

        void messageCount();
    }
}
