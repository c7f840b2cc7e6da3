/*
 * Fetches one journey entry and deletes entries for the detail screen. Both calls return early
 * with no view callback when App has no token. Otherwise they send the token and id to the server
 * and report back only if the view is still attached. A successful delete also removes the entry
 * through AlarmManagerTool by id.
 */
package com.pririren.journeyhelper.date.datedetail;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.date.AlarmManagerTool;
import com.pririren.journeyhelper.date.datemanager.DateModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class DateDetailPresenter extends BasePresenterImpl<DateDetailContract.View> implements DateDetailContract.Presenter {

    @Override
    public void detail(String id) {
        // Returning here leaves the view with empty fields and no message, since neither
        // showDetail nor onFailed is called.
        if (!App.hasToken())return;
        Net.getInstance().post(URLs.journeyDetail, new String[]{"token", "id"},
                new Object[]{App.getToken(), id},
                new CallbackListener<ResponseResult<DateModel>>() {
                    @Override
                    public void onSucceed(ResponseResult<DateModel> response) {
                        if (mView != null) {
                            // The response body is converted into a DateModel before it reaches
                            // the view.
                            mView.showDetail(response.getConvert(DateModel.class));
                        }
                    }

                    @Override
                    public void onFailed(ResponseResult<DateModel> response) {
                        super.onFailed(response);
                        if (mView != null) {
                            // Null tells the view the load failed; the view keeps its earlier
                            // state.
                            mView.showDetail(null);
                        }
                    }
                });
    }

    @Override
    public void deleteJourney(final String id) {
        if (!App.hasToken())return;
        Net.getInstance().post(URLs.deleteJourney, new String[]{"token", "id"},
                new Object[]{App.getToken(), id},
                new CallbackListener<ResponseResult<Void>>() {
                    @Override
                    public void onSucceed(ResponseResult<Void> response) {
                        if (mView != null) {
                            mView.onSuccess(response.getInfo());
                        }
                        //删除行程
                        AlarmManagerTool.delete(App.i(),id);
                    }

                    @Override
                    public void onFailed(ResponseResult<Void> response) {
                        super.onFailed(response);
                        if (mView != null) {
                            mView.onFailed(response.getInfo());
                        }
                    }
                });
    }
}
