package com.pririren.journeyhelper.message.home;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.URLs;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;

public class MessageHomePresenter extends BasePresenterImpl<MessageHomeContract.View> implements MessageHomeContract.Presenter {
    @Override
    public void chatList() {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.chatList, new String[]{"token"}, new Object[]{App.getToken()},
                    new CallbackListener<ResponseResult<List<ChatListModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<ChatListModel>> response) {
                            super.onSucceed(response);
                            if (mView != null) {
                                mView.showList(response.getList(ChatListModel.class));
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<List<ChatListModel>> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.showList(null);
                            }
                        }
                    });
        }
    }

    @Override
    public void messageCount() {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.messageCount, new String[]{"token"}, new Object[]{App.getToken()},
                    new CallbackListener<ResponseResult<MessageCountModel>>() {
                        @Override
                        public void onSucceed(ResponseResult<MessageCountModel> response) {
                            super.onSucceed(response);
                            if (mView != null) {
                                mView.onMessageCount(1, response.getInfo(), response.getConvert(MessageCountModel.class));
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<MessageCountModel> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.onMessageCount(0, response.getInfo(), null);
                            }
                        }
                    });
        }
    }
}
