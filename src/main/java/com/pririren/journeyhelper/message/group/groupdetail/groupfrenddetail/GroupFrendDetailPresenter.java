/*
 * Sends the member-detail screen's server requests and reports each outcome back to the attached
 * view. Every method first checks App.hasToken(); without a token nothing is posted and the view
 * gets no callback. Each method sends parallel arrays of form keys and values, with the token
 * always first, to one URLs endpoint through the shared Net instance. Success reports result 1
 * with the response info, failure reports result 0. Every callback checks mView for null first,
 * because the reply can arrive after the view has been detached.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfrenddetail;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.message.frends.myfriend.frienddetial.FriendDetial;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class GroupFrendDetailPresenter extends BasePresenterImpl<GroupFrendDetailContract.View> implements GroupFrendDetailContract.Presenter {

    @Override
    public void MemberDetail(String id) {
        if (App.hasToken()) {
            Net.getInstance()
                    .post(URLs.MemberDetail,
                            new String[]{"token", "id"},
                            new Object[]{App.getToken(), id},
                            new CallbackListener<ResponseResult<FriendDetial>>() {
                                @Override
                                public void onSucceed(ResponseResult<FriendDetial> response) {
                                    super.onSucceed(response);
                                    if (mView != null) {
                                        // getConvert turns the response payload into a
                                        // FriendDetial. onLoadData receives it only when the
                                        // request succeeds.
                                        mView.onLoadData(response.getInfo(), 1, response.getConvert(FriendDetial.class));
                                    }
                                }

                                @Override
                                public void onFailed(ResponseResult<FriendDetial> response) {
                                    super.onFailed(response);
                                    if (mView != null) {
                                        // On failure the view gets null in place of a detail, so
                                        // any detail it already holds is cleared.
                                        mView.onLoadData(response.getInfo(), 0, null);
                                    }
                                }
                            });
        }
    }

    @Override
    public void deleteGroupMember(String chat_id, String group_id) {
        if (App.hasToken()) {
            Net.getInstance()
                    .post(URLs.deleteGroupMember,
                            new String[]{"token", "chat_id", "group_id"},
                            new Object[]{App.getToken(), chat_id, group_id},
                            new CallbackListener<ResponseResult<Void>>() {
                                @Override
                                public void onSucceed(ResponseResult<Void> response) {
                                    super.onSucceed(response);
                                    if (mView != null) {
                                        mView.onDeleteFromGroup(response.getInfo(), 1);
                                    }
                                }

                                @Override
                                public void onFailed(ResponseResult<Void> response) {
                                    super.onFailed(response);
                                    if (mView != null) {
                                        mView.onDeleteFromGroup(response.getInfo(), 0);
                                    }
                                }
                            });
        }
    }

    @Override
    public void apply(String id, String remark) {
        if (App.hasToken()) {
            Net.getInstance()
                    .post(URLs.friendApply,
                            new String[]{"token", "id", "remark"},
                            new Object[]{App.getToken(), id, remark},
                            new CallbackListener<ResponseResult<Void>>() {
                                @Override
                                public void onSucceed(ResponseResult<Void> response) {
                                    super.onSucceed(response);
                                    if (mView != null) {
                                        mView.onAdd(response.getInfo(), 1);
                                    }
                                }

                                @Override
                                public void onFailed(ResponseResult<Void> response) {
                                    super.onFailed(response);
                                    if (mView != null) {
                                        mView.onAdd(response.getInfo(), 0);
                                    }
                                }
                            });
        }
    }

    @Override
    public void setRemark(String id, String remark) {
        if (App.hasToken()) {
            Net.getInstance()
                    .post(URLs.setRemark,
                            new String[]{"token", "id", "remark"},
                            new Object[]{App.getToken(), id, remark},
                            new CallbackListener<ResponseResult<Void>>() {
                                @Override
                                public void onSucceed(ResponseResult<Void> response) {
                                    super.onSucceed(response);
                                    if (mView != null) {
                                        // The method parameter remark is captured by the callback,
                                        // so the text sent is the text reported back.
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

    @Override
    public void deleteFriend(String id) {
        if (App.hasToken()) {
            Net.getInstance()
                    .post(URLs.deleteFriend,
                            new String[]{"token", "id"},
                            new Object[]{App.getToken(), id},
                            new CallbackListener<ResponseResult<Void>>() {
                                @Override
                                public void onSucceed(ResponseResult<Void> response) {
                                    super.onSucceed(response);
                                    if (mView != null) {
                                        mView.onDeleteFriend(response.getInfo(), 1);
                                    }
                                }

                                @Override
                                public void onFailed(ResponseResult<Void> response) {
                                    super.onFailed(response);
                                    if (mView != null) {
                                        mView.onDeleteFriend(response.getInfo(), 0);
                                    }
                                }
                            });
        }
    }
}
