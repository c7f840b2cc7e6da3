/*
 * Declares the chat view callbacks and presenter requests: load one page of records with a member,
 * and send a message whose type, 0 for text or 1 for image, selects content or file.
 */
package com.pririren.journeyhelper.message.frends.chat;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

import java.util.List;

public class ChatContract {

    interface View extends BaseView {

        void showList(List<ChatMessageModel> lists, int pageNo);
        void onSendMessage(int resullt, int type, String msg);

    }

    interface Presenter extends BasePresenter<View> {

        void singleRecord(String to_member_id, int page);
        void sendMessage(String ids, int type, String content, String file);
    }
}
