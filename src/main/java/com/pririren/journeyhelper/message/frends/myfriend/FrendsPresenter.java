/*
 * Fetches the signed-in user's friends with a request that carries only the token, and hands them
 * to the friend list view. Without a token nothing is sent and the view is not called.
 */
package com.pririren.journeyhelper.message.frends.myfriend;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.message.home.ChatListModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class FrendsPresenter extends BasePresenterImpl<FrendsContract.View> implements FrendsContract.Presenter {
    @Override
    public void friendsList() {
        if(App.hasToken()){
            Net.getInstance().post(URLs.friendsList, new String[]{"token"}, new Object[]{App.getToken()}, new CallbackListener<ResponseResult<List<ChatListModel>>>() {
                @Override
                public void onSucceed(ResponseResult<List<ChatListModel>> response) {
                    super.onSucceed(response);
                    if(mView!=null){
                        // Rows are converted to MyFriendModel through getList before they reach
                        // the view.
                        mView.showList(response.getList(MyFriendModel.class));
                    }
                }

                @Override
                public void onFailed(ResponseResult<List<ChatListModel>> response) {
                    super.onFailed(response);
                    if(mView!=null){
                        // Failure passes null, so the view still clears its rows and stops its
                        // refresh indicators.
                        mView.showList(null);
                    }
                }
            });
        }
    }
}
