/*
 * Loads the user's groups from the myGroups endpoint and forwards them to the attached view. On
 * success the parsed list goes to showList. On failure null goes to showList, so the view still
 * clears its list and stops refreshing.
 */
package com.pririren.journeyhelper.message.group.grouplist;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class GroupListPresenter extends BasePresenterImpl<GroupListContract.View> implements GroupListContract.Presenter {
    @Override
    public void myGroups() {

        // Without a token nothing is posted and the view gets no callback at all.
        if(App.hasToken()) {
            Net.getInstance().post(URLs.myGroups, new String[]{"token"}, new Object[]{App.getToken()
                    }, new CallbackListener<ResponseResult<List<GroupModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<GroupModel>> response) {
                            super.onSucceed(response);
                            // The view may detach before the response arrives, so each callback
                            // checks mView before using it.
                            if (mView != null) {
                                mView.showList(response.getList(GroupModel.class));
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<List<GroupModel>> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.showList(null);
                            }
                        }
                    });
        }
    }
}
