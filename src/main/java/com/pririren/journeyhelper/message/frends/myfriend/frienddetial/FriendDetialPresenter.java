/*
 * Sends the friend detail, delete and set-remark requests, each with the token and the friend id.
 * Each reports back through the matching view callback, with result 1 on success and 0 on failure.
 * Without a token nothing is sent and the view is never called. Each callback checks mView for
 * null first, since the view may be gone when the reply arrives.
 */
package com.pririren.journeyhelper.message.frends.myfriend.frienddetial;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class FriendDetialPresenter extends BasePresenterImpl<FriendDetialContract.View> implements FriendDetialContract.Presenter {
    @Override
    public void MemberDetail(String id) {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.MemberDetail, new String[]{"token", "id"}, new Object[]{App.getToken(), id}, new CallbackListener<ResponseResult<FriendDetial>>() {
                @Override
                public void onSucceed(ResponseResult<FriendDetial> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        // The response body is converted to FriendDetial through getConvert; a
                        // failed load passes null instead.
                        mView.onLoadData(response.getInfo(), 1, response.getConvert(FriendDetial.class));
                    }
                }

                @Override
                public void onFailed(ResponseResult<FriendDetial> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onLoadData(response.getInfo(), 0, null);
                    }
                }
            });
        }
    }

    @Override
    public void deleteFriend(String id) {
        if (App.hasToken()) {
            // No response body is used; only the info text and the outcome reach the view.
            Net.getInstance().post(URLs.deleteFriend, new String[]{"token", "id"}, new Object[]{App.getToken(), id}, new CallbackListener<ResponseResult<Void>>() {
                @Override
                public void onSucceed(ResponseResult<Void> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        mView.onDelete(response.getInfo(), 1);
                    }
                }

                @Override
                public void onFailed(ResponseResult<Void> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onDelete(response.getInfo(), 0);
                    }
                }
            });
        }
    }

    @Override
    public void setRemark(String id, final String remark) {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.setRemark, new String[]{"token", "id", "remark"}, new Object[]{App.getToken(), id, remark}, new CallbackListener<ResponseResult<Void>>() {
                @Override
                public void onSucceed(ResponseResult<Void> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        mView.onSetRemark(response.getInfo(), 1, remark);
                    }
                }

                @Override
                public void onFailed(ResponseResult<Void> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onSetRemark(response.getInfo(), 0, remark);
                    }
                }
            });
        }
    }
}
