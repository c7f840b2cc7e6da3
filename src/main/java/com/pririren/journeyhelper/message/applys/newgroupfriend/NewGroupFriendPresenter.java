/*
 * Sends group join requests to the server through the shared Net instance and passes the outcomes
 * back to the attached view. Each call is made only when App.hasToken() is true; without a token,
 * no request is sent and the view gets no callback. Parameters go as two parallel arrays of keys
 * and values, with the token always first. Success is reported to the view as result 1 and failure
 * as 0. The page or position is captured in the callback and returned unchanged, so the view can
 * match the answer to its request.
 */
package com.pririren.journeyhelper.message.applys.newgroupfriend;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class NewGroupFriendPresenter extends BasePresenterImpl<NewGroupFriendContract.View> implements NewGroupFriendContract.Presenter {

    @Override
    public void applyList(final int page) {
        if(App.hasToken()){
            // Keys and values match by index: "token" goes with App.getToken() and "p" goes with
            // the page number.
            Net.getInstance().post(URLs.applyList_Group, new String[]{"token", "p"}, new Object[]{App.getToken(), page}, new CallbackListener<ResponseResult<List<NewGroupFriendModel>>>(){

                @Override
                public void onSucceed(ResponseResult<List<NewGroupFriendModel>> response) {
                    super.onSucceed(response);
                    // The view may have detached before the response arrives, so the callback is
                    // dropped when mView is null.
                    if(mView != null)
                        mView.onShowList(1, response.getInfo(), response.getList(NewGroupFriendModel.class), page);
                }

                @Override
                public void onFailed(ResponseResult<List<NewGroupFriendModel>> response) {
                    super.onFailed(response);
                    if(mView != null)
                        mView.onShowList(0, response.getInfo(), null, page);
                }
            });
        }
    }

    @Override
    public void agreeJoin(String id, String member_id, final int position) {
        if (App.hasToken()) {
            // The request row's id and member_id are sent together with the token.
            Net.getInstance().post(URLs.agreeJoin, new String[]{"token", "id", "member_id"},
                    new Object[]{App.getToken(), id, member_id},

                    new CallbackListener<ResponseResult<String>>() {
                        @Override
                        public void onSucceed(ResponseResult<String> response) {
                            super.onSucceed(response);
                            if (mView != null)
                                mView.onAgree(1, response.getInfo(), position);
                        }

                        @Override
                        public void onFailed(ResponseResult<String> response) {
                            super.onFailed(response);
                            if (mView != null)
                                mView.onAgree(0, response.getInfo(), position);
                        }
                    });
        }
    }

    @Override
    public void refuse(String id, String member_id, final int position) {
        if (App.hasToken()) {
            // This posts the same three parameters as agreeJoin, but to URLs.refuse.
            Net.getInstance().post(URLs.refuse, new String[]{"token", "id", "member_id"},
                    new Object[]{App.getToken(), id, member_id},

                    new CallbackListener<ResponseResult<String>>() {
                        @Override
                        public void onSucceed(ResponseResult<String> response) {
                            super.onSucceed(response);
                            // The row position is returned with result 1 so the list can drop that
                            // row.
                            if (mView != null)
                                mView.onAgree(1, response.getInfo(), position);
                        }

                        @Override
                        public void onFailed(ResponseResult<String> response) {
                            super.onFailed(response);
                            if (mView != null)
                                mView.onAgree(0, response.getInfo(), position);
                        }
                    });
        }
    }
}
