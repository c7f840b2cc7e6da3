/*
 * Sends the member-list and exit-group requests to the server with the stored token and passes the
 * results to the attached view. Both requests are skipped entirely when there is no token, so the
 * view then gets no callback at all. For the list, the response's info field decides the manager
 * flag, which is delivered before the list so the view can append its add tile. Each callback
 * checks mView for null, because the view may have detached before the network reply arrives.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class GroupDetailPresenter extends BasePresenterImpl<GroupDetailContract.View> implements GroupDetailContract.Presenter {

    @Override
    public void groupList(String id) {
        // Without a token nothing is posted, and the screen keeps its empty grid.
        if (App.hasToken())
            Net.getInstance().post(URLs.groupList,
                    new String[]{"token", "id"},
                    new Object[]{App.getToken(),
                            id
                    },
                    new CallbackListener<ResponseResult<List<GroupFriendModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<GroupFriendModel>> response) {
                            super.onSucceed(response);
                            if (mView != null) {
                                // Info "1" marks the current user as manager; any other value,
                                // including null, means not a manager. The call comes before
                                // showList because showList reads the flag.
                                mView.isManager("1".equals(response.getInfo()));
                                mView.showList(response.getList(GroupFriendModel.class));
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<List<GroupFriendModel>> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.isManager("1".equals(response.getInfo()));
                                // On failure the flag is still taken from info, and the list is
                                // cleared by passing null.
                                mView.showList(null);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
    }

    @Override
    public void deleteGroup(String id) {
        if (App.hasToken())
            Net.getInstance().post(URLs.deleteGroup,
                    new String[]{"token", "chat_id"},
                    new Object[]{App.getToken(), id},
                    new CallbackListener<ResponseResult<Void>>() {
                        @Override
                        public void onSucceed(ResponseResult<Void> response) {
                            super.onSucceed(response);
                            if (mView != null) {
                                // The same info text is passed to the view on success and on
                                // failure, and the view shows it as a toast.
                                mView.onDelete(1,response.getInfo());
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<Void> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.onDelete(0,response.getInfo());
                            }
                        }
                    });

    }
}
