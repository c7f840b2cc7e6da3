/*
 * Posts the token and the list type to the selectActivity endpoint and passes the outcome to the
 * view. On success the view gets the parsed list with result 1. On failure it gets a null list
 * with result 0, followed by the server's message.
 */
package com.pririren.journeyhelper.activities.activitycenter;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class ActivityCenterPresenter extends BasePresenterImpl<ActivityCenterContract.View> implements ActivityCenterContract.Presenter {
    @Override
    public void selectActivity(final int type) {
        // Without a token no request is sent and the view is never called back, so its list and
        // refresh indicators stay as they were.
        if (App.hasToken()) {
            Net.getInstance().post(URLs.selectActivity, new String[]{"token", "type"}, new Object[]{App.getToken(), type}, new CallbackListener<ResponseResult<ActivityCenterModel>>() {
                @Override
                public void onSucceed(ResponseResult<ActivityCenterModel> response) {
                    super.onSucceed(response);
                    // The view is checked before each callback because the response can arrive
                    // after mView has become null.
                    if (mView != null) {
                        mView.shwoList(response.getList(ActivityCenterModel.class), type, 1);
                    }
                }

                @Override
                public void onFailed(ResponseResult<ActivityCenterModel> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        // The null list empties the screen and shows the blank view, and the
                        // server's info text is then shown as a toast by the view's onMessage.
                        mView.shwoList(null, type, 0);
                        mView.onMessage(response.getInfo());
                    }
                }
            });
        }
    }
}
