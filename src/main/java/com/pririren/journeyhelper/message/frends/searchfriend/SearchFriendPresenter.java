/*
 * Sends the friend search and friend apply requests through Net with the stored token and reports
 * each outcome to the attached view. Both methods do nothing when App has no token, so no view
 * callback follows in that case. Success and failure both reach the view, each through the same
 * view method with a different argument.
 */
package com.pririren.journeyhelper.message.frends.searchfriend;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class SearchFriendPresenter extends BasePresenterImpl<SearchFriendContract.View> implements SearchFriendContract.Presenter {


    @Override
    public void search(String phone, final int pageNumber) {
        // Posts token, the keyword as "phone" and the page as "p". The page number is echoed back
        // so the view knows whether to clear the list or append to it.
        if (App.hasToken())
            Net.getInstance().post(URLs.friendSearch,
                    new String[]{"token", "phone", "p"},
                    new Object[]{App.getToken(), phone, pageNumber},
                    new CallbackListener<ResponseResult<List<SearchFriendModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<SearchFriendModel>> response) {
                            super.onSucceed(response);
                            // The null check skips delivery when no view is attached by the time
                            // the response arrives.
                            if (mView != null)
                                mView.showList(response.getList(SearchFriendModel.class), pageNumber);
                        }

                        @Override
                        public void onFailed(ResponseResult<List<SearchFriendModel>> response) {
                            super.onFailed(response);
                            if (mView != null)
                                mView.showList(null, pageNumber);
                        }
                    });
    }

    @Override
    public void apply(String friendId, String des, final int postion) {
        // The description goes out as the "remark" field, and the row position is carried through
        // the callback unchanged.
        if (App.hasToken())
            Net.getInstance().post(URLs.friendApply,
                    new String[]{"token", "id", "remark"},
                    new Object[]{App.getToken(), friendId, des},
                    new CallbackListener<ResponseResult<List<SearchFriendModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<SearchFriendModel>> response) {
                            super.onSucceed(response);
                            if (mView != null)
                                mView.onAddFriend(response.getInfo(), 1, postion);
                        }

                        @Override
                        public void onFailed(ResponseResult<List<SearchFriendModel>> response) {
                            super.onFailed(response);
                            if (mView != null)
                                mView.onAddFriend(response.getInfo(), 0, postion);
                        }
                    });
    }
}
