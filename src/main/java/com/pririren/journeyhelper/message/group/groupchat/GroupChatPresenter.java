/*
 * Fetches pages of a group's messages and sends new text or photo messages, reporting each result
 * to the attached view. Both calls do nothing without a token, so the view then gets no callback.
 * A fetch returns its page number along with the list, or null on failure. A send passes 1 or 0
 * for success and the message type back to onSendMessage, so the view can tell which input to
 * reset.
 */
package com.pririren.journeyhelper.message.group.groupchat;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.io.File;
import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class GroupChatPresenter extends BasePresenterImpl<GroupChatContract.View> implements GroupChatContract.Presenter {
    @Override
    public void messages(String chat_id, final int p) {
        if (App.hasToken()) {
            Net.getInstance()
                    .post(URLs.messages,
                            new String[]{"token", "chat_id", "p"},
                            new Object[]{App.getToken(),chat_id,p},
                            new CallbackListener<ResponseResult<List<GroupChatModel>>>() {

                                @Override
                                public void onSucceed(ResponseResult<List<GroupChatModel>> response) {
                                    super.onSucceed(response);
                                    if (null != mView) {
                                        mView.showList(response.getList(GroupChatModel.class),p );
                                    }
                                }

                                @Override
                                public void onFailed(ResponseResult<List<GroupChatModel>> response) {
                                    super.onFailed(response);
                                    if (null != mView) {
                                        // A failure is passed on as a null list, which showList
                                        // treats as "no more data" for that page.
                                        mView.showList(null, p);
                                    }
                                }
                            });
        }
    }

    @Override
    public void sendGroupMessage(String chat_id, final int type, String message, String photo) {
        if (App.hasToken()) {
            String valueName ;
            Object value = null;
            // The form field is named "message" for type 0 and "photo" for any other type. Only
            // type 0 (text) and type 1 (a File made from the photo path) set a value, so other
            // types post a null value.
            if(type==0){
                valueName="message";
            }else{
                valueName="photo";
            }
            if(type==0){
                value=message;
            }
            if(type==1){
                value=new File(photo);
            }
            Net.getInstance()
                    .post(URLs.sendGroupMessage,
                            new String[]{"token", "chat_id", "type",valueName},
                            new Object[]{App.getToken(),chat_id,type,value},
                            new CallbackListener<ResponseResult<List<GroupChatModel>>>() {

                                @Override
                                public void onSucceed(ResponseResult<List<GroupChatModel>> response) {
                                    super.onSucceed(response);
                                    if (null != mView) {
                                        // The type is passed through so the view clears the text
                                        // input only after a successful text send.
                                        mView.onSendMessage(1,type ,response.getInfo());
                                    }
                                }

                                @Override
                                public void onFailed(ResponseResult<List<GroupChatModel>> response) {
                                    super.onFailed(response);
                                    if (null != mView) {
                                        // Failure reports result 0 with the server message, which
                                        // the view shows as a toast.
                                        mView.onSendMessage(0,type,response.getInfo());
                                    }
                                }
                            });
        }
    }
}
