/*
 * Sends chat requests to the server and reports the results to the attached chat view. Each public
 * method first checks App.hasToken(); without a token no request is made and the view is never
 * called. Requests pass field names and values as two arrays in the same order, with the token
 * always first. Each callback checks mView for null before using it, since the reply may arrive
 * after the view is gone.
 */
package com.pririren.journeyhelper.message.frends.chat;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.io.File;
import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class ChatPresenter extends BasePresenterImpl<ChatContract.View> implements ChatContract.Presenter {
    @Override
    public void singleRecord(String id, int page) {
        if (App.hasToken()) {
            // Asks for one page of message history. The page number travels as field p and is
            // handed back to showList, so the view can tell which page a reply belongs to.
            Net.getInstance().post(URLs.singleRecord, new String[]{"token", "id", "p"}, new Object[]{App.getToken(), id, page}, new CallbackListener<ResponseResult<List<ChatMessageModel>>>() {
                @Override
                public void onSucceed(ResponseResult<List<ChatMessageModel>> response) {
                    super.onSucceed(response);
                    if(mView!=null){
                        mView.showList(response.getList(ChatMessageModel.class),page);
                    }
                }

                @Override
                public void onFailed(ResponseResult<List<ChatMessageModel>> response) {
                    super.onFailed(response);
                    if(mView!=null){
                        // A failed load still answers with the same page and a null list, so every
                        // request gets a showList call.
                        mView.showList(null,page);
                    }
                }
            });
        }
    }

    @Override
    public void sendMessage(String id, final int type, String message, String photo) {
        if (App.hasToken()) {
            // Type 0 sends text under field message. Any other type uses field photo, and only
            // type 1 fills it, with a File built from the photo path.
            String valueName= (type==0)?"message":"photo";
            Object value=null;
            if(type==0){
                value=message;
            }
            if(type==1){
                value=new File(photo);
            }
            Net.getInstance().post(URLs.sendMessage, new String[]{"token", "id", "type", valueName}, new Object[]{App.getToken(), id, type, value}, new CallbackListener<ResponseResult<List<ChatMessageModel>>>() {
                @Override
                public void onSucceed(ResponseResult<List<ChatMessageModel>> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        // The first argument is the outcome flag, 1 here and 0 on failure,
                        // followed by the type that was sent and the server's info text.
                        mView.onSendMessage(1,type,response.getInfo());
                    }
                }

                @Override
                public void onFailed(ResponseResult<List<ChatMessageModel>> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onSendMessage(0,type,response.getInfo());
                    }
                }
            });
        }
    }
}
