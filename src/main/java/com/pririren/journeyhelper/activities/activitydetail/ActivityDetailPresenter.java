/*
 * Sends the detail and collect requests through the shared Net client and reports back to the
 * view. On success it passes result 1 with the parsed model or the echoed type; on failure it
 * passes 0 with the server message. Both requests are made only when App.hasToken() is true, so
 * without a token nothing is sent and the view gets no callback. mView is checked before each
 * call, so a response with no attached view is dropped.
 */
package com.pririren.journeyhelper.activities.activitydetail;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class ActivityDetailPresenter extends BasePresenterImpl<ActivityDetailContract.View> implements ActivityDetailContract.Presenter {
    @Override
    public void detail(String activityId) {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.activityDetail, new String[]{"token", "id"}, new Object[]{App.getToken(), activityId}, new CallbackListener<ResponseResult<ActivityVideoModel>>() {
                @Override
                public void onSucceed(ResponseResult<ActivityVideoModel> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        mView.onGetDetail(1, response.getInfo(), response.getConvert(ActivityVideoModel.class));
                    }
                }

                @Override
                public void onFailed(ResponseResult<ActivityVideoModel> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        // A failure passes a null model, which makes the activity show the message
                        // and finish.
                        mView.onGetDetail(0, response.getInfo(), null);
                    }
                }
            });
        }
    }

    @Override
    public void collect(String id, final int type) {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.collect, new String[]{"token", "id", "type"}, new Object[]{App.getToken(), id, type}, new CallbackListener<ResponseResult<Void>>() {
                @Override
                public void onSucceed(ResponseResult<Void> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        // type comes back unchanged so the view can flip its collect state from
                        // the value it sent.
                        mView.onCollect(1, response.getInfo(), type);
                    }
                }

                @Override
                public void onFailed(ResponseResult<Void> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.onCollect(0, response.getInfo(), type);
                    }
                }
            });
        }
    }
}
