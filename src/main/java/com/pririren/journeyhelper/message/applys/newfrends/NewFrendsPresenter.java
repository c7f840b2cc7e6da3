/*
 * Posts friend-request list and agree/decline requests with the stored token and reports each
 * response to the view. It echoes back the caller's page, or type and position, so the view can
 * match each reply to its request.
 */
package com.pririren.journeyhelper.message.applys.newfrends;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.message.home.ChatListModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class NewFrendsPresenter extends BasePresenterImpl<NewFrendsContract.View> implements NewFrendsContract.Presenter {
    @Override
    public void applyList(final int page) {
        // With no token nothing is posted and the view is never called, so a pending refresh or
        // load-more is not finished here.
        if (App.hasToken()) {
            // The page goes as parameter "p"; getList converts the response to NewFriendModel
            // items, whatever the listener's declared type.
            Net.getInstance().post(URLs.applyList, new String[]{"token", "p"}, new Object[]{App.getToken(), page},
                    new CallbackListener<ResponseResult<List<ChatListModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<ChatListModel>> response) {
                            super.onSucceed(response);
                            if (mView != null) {
                                mView.showList(response.getList(NewFriendModel.class),page);
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<List<ChatListModel>> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                // A null list tells showList the page failed, so it steps its page
                                // counter back.
                                mView.showList(null, page);
                            }
                        }
                    });
        }
    }

    @Override
    public void operate(String id, final int type, final int position) {
        if (App.hasToken()) {
            // type is sent as given: the fragment uses 0 for agree and 1 for decline.
            Net.getInstance().post(URLs.operate, new String[]{"token", "id", "type"}, new Object[]{App.getToken(), id, type},
                    new CallbackListener<ResponseResult<Void>>() {
                        @Override
                        public void onSucceed(ResponseResult<Void> response) {
                            super.onSucceed(response);
                            if (mView != null) {
                                // Result 1 on success, 0 on failure; the server's info text goes
                                // along either way and is shown as a toast.
                                mView.onOperate(response.getInfo(), 1, type,position);
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<Void> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.onOperate(response.getInfo(), 0, type,position);
                            }
                        }
                    });
        }
    }
}
