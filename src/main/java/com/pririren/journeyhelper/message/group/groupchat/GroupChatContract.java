/*
 * Declares the group chat calls: messages fetches one page of a chat, and sendGroupMessage posts a
 * text (type 0) or photo (type 1) message. Their results come back through showList and
 * onSendMessage.
 */
package com.pririren.journeyhelper.message.group.groupchat;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class GroupChatContract {
    interface Presenter extends BasePresenter<View> {

        void messages(String chatId, int p);

        void sendGroupMessage(String chatId, int type,String message,String photo);
    }

    interface View extends BaseView {

        void showList(List<GroupChatModel> list, int p);

        void onSendMessage(int result, int type, String msg);
    }
}
