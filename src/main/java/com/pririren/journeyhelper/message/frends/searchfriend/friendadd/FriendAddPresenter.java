/*
 * Sends a friend request for a user id with an optional remark and reports the outcome to the
 * attached view. The request posts the token, id and remark to URLs.friendApply. Both callbacks
 * forward the response's info text to onAddFriend, tagged 1 on success and 0 on failure, so the
 * view can decide whether to close.
 */
package com.pririren.journeyhelper.message.frends.searchfriend.friendadd;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.message.frends.searchfriend.SearchFriendModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class FriendAddPresenter extends BasePresenterImpl<FriendAddContract.View> implements FriendAddContract.Presenter {
    @Override
    public void apply(String id, String remark) {
        // Without a token nothing is posted and the view gets no callback, so the click has no
        // visible result.
        if (App.hasToken()) {
            Net.getInstance()
                    .post(URLs.friendApply,
                            new String[]{"token", "id","remark"},
                            new Object[]{App.getToken(),id,remark},
                            new CallbackListener<ResponseResult<List<SearchFriendModel>>>() {

                                @Override
                                public void onSucceed(ResponseResult<List<SearchFriendModel>> response) {
                                    super.onSucceed(response);
                                    // The reply is dropped when no view is attached, for example
                                    // after the screen has gone.
                                    if (null != mView) {
                                        mView.onAddFriend(response.getInfo(),1 );
                                    }
                                }

                                @Override
                                public void onFailed(ResponseResult<List<SearchFriendModel>> response) {
                                    super.onFailed(response);
                                    if (null != mView) {
                                        // Result 0 keeps the activity open so the user can try
                                        // again.
                                        mView.onAddFriend(response.getInfo(),0);
                                    }
                                }
                            });
        }
    }
}
