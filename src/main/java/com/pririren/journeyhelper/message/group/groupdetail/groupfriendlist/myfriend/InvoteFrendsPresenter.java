/*
 * Makes the two network calls for the invite screen through the shared Net client and passes
 * results back to the attached view. Each call runs only when App has a token. Otherwise nothing
 * is sent and the view gets no callback. friendsList posts the token and returns the friends as
 * MyFriendToInvoteModel objects. invite posts the token, group id and joined friend ids and
 * reports 1 or 0 with the server's info text. Every callback checks mView first, so a reply that
 * arrives when no view is attached is dropped.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.myfriend;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.message.home.ChatListModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class InvoteFrendsPresenter extends BasePresenterImpl<InvoteFrendsContract.View>
        implements InvoteFrendsContract.Presenter {

    @Override
    public void friendsList() {
        if (App.hasToken()) {
            Net.getInstance()
                    .post(URLs.friendsList, new String[]{"token"}, new Object[]{App.getToken()},
                            new CallbackListener<ResponseResult<List<ChatListModel>>>() {
                                @Override
                                public void onSucceed(ResponseResult<List<ChatListModel>> response) {
                                    super.onSucceed(response);
                                    if (mView != null) {
                                        // The response list is read out as MyFriendToInvoteModel
                                        // objects, the type the view's showList expects.
                                        mView.showList(response.getList(MyFriendToInvoteModel.class));
                                    }
                                }

                                @Override
                                public void onFailed(ResponseResult<List<ChatListModel>> response) {
                                    super.onFailed(response);
                                    if (mView != null) {
                                        // On failure the view gets null, which it treats as an
                                        // empty list and shows its blank state.
                                        mView.showList(null);
                                    }
                                }
                            });
        }
    }

    @Override
    public void invite(String id, String group_ids) {
        if (App.hasToken()) {
            Net.getInstance()
                    .post(URLs.invite, new String[]{"token", "id", "group_ids"},
                            new Object[]{App.getToken(), id, group_ids},
                            new CallbackListener<ResponseResult<Void>>() {
                                @Override
                                public void onSucceed(ResponseResult<Void> response) {
                                    super.onSucceed(response);
                                    if (mView != null) {
                                        // 1 tells the view to close the screen, while 0 on failure
                                        // keeps it open; both pass the server's info message for
                                        // the toast.
                                        mView.onInvite(1, response.getInfo());
                                    }
                                }

                                @Override
                                public void onFailed(ResponseResult<Void> response) {
                                    super.onFailed(response);
                                    if (mView != null) {
                                        mView.onInvite(0, response.getInfo());
                                    }
                                }
                            });
        }
    }
}
