/*
 * Sends group search and join requests to the server and reports their outcomes to the attached
 * view. Search posts the token, the keyword as name and the page as p, then passes the same page
 * to showList so the view can tell a first page from an appended one. Join posts the token, the
 * group id and the remark, then calls onJoin with 1 on success or 0 on failure, plus the server's
 * info message and the row position. Both requests are skipped when no token is present, and no
 * callback reaches the view then.
 */
package com.pririren.journeyhelper.message.group.groupserach;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.message.frends.searchfriend.SearchFriendModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class GroupSerachPresenter extends BasePresenterImpl<GroupSerachContract.View> implements GroupSerachContract.Presenter {
    @Override
    public void searchGroups(String keyWord, final int page) {
        if(App.hasToken()) {
            Net.getInstance().post(URLs.searchGroups, new String[]{"token", "name", "p"}, new Object[]{App.getToken(), keyWord, page
                    }, new CallbackListener<ResponseResult<List<SearchGroupModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<SearchGroupModel>> response) {
                            super.onSucceed(response);
                            if (mView != null) {
                                mView.showList(response.getList(SearchGroupModel.class),page);
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<List<SearchGroupModel>> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                // A failure still calls showList, with null, so the view rolls
                                // page back and stops its loading indicators.
                                mView.showList(null,page);
                            }
                        }
                    });
        }
    }

    @Override
    public void joinGroup(String groupId, String remark,final int position) {
        if(App.hasToken()) {
            Net.getInstance().post(URLs.apply, new String[]{"token", "id","content"}, new Object[]{App.getToken(),groupId,remark
                    }, new CallbackListener<ResponseResult<List<SearchFriendModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<SearchFriendModel>> response) {
                            super.onSucceed(response);
                            // Both callbacks return the position unchanged, so the view knows
                            // which row to update or whether to reload.
                            if (mView != null) {
                                mView.onJoin(1,response.getInfo(),position);
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<List<SearchFriendModel>> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.onJoin(0,response.getInfo(),position);
                            }
                        }
                    });
        }
    }
}
