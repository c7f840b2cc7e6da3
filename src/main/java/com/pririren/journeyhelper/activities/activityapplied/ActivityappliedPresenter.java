/*
 * Fetches one page of applied activities, posting the stored token and the page number as "p", and
 * hands the rows to the view's `showList` with the same page number. A failure hands over null
 * instead, which the view uses to keep its rows and roll its page counter back. When no token
 * exists, no request is sent and the view gets no callback.
 */
package com.pririren.journeyhelper.activities.activityapplied;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class ActivityappliedPresenter extends BasePresenterImpl<ActivityappliedContract.View> implements ActivityappliedContract.Presenter {

    @Override
    public void selectApplyActivity(final int page) {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.selectApplyActivity, new String[]{"token", "p"},
                    new Object[]{App.getToken(), page}, new CallbackListener<ResponseResult<List<ApplyedActivityModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<ApplyedActivityModel>> response) {
                            super.onSucceed(response);
                            // The view is checked before use so a reply that arrives with no view
                            // attached is dropped.
                            if (mView != null) {
                                mView.showList(response.getList(ApplyedActivityModel.class), page);
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<List<ApplyedActivityModel>> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                // Null tells `showList` this page failed, as opposed to an empty
                                // page.
                                mView.showList(null, page);
                            }
                        }
                    });
        }
    }




}
