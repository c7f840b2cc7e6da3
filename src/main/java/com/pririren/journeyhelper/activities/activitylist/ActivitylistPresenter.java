/*
 * Sends the list screen's page requests through Net and passes each answer to the attached view.
 * Both methods send only when App reports a token; without one, nothing is sent and the view is
 * never called back. A success delivers the parsed ActivityModel list and a failure delivers null.
 * Either way the requested page number goes back with it, so the view can tell a first page from a
 * later one.
 */
package com.pririren.journeyhelper.activities.activitylist;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.activities.activitymain.ActivityModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class ActivitylistPresenter extends BasePresenterImpl<ActivitylistContract.View> implements ActivitylistContract.Presenter {
    @Override
    public void activities(int pageNum) {
        if (App.hasToken()) {
            // Parameters pair up by position: "token" with App.getToken() and "p" with pageNum.
            Net.getInstance().post(URLs.activities, new String[]{"token", "p"}, new Object[]{App.getToken(), pageNum}, new CallbackListener<ResponseResult<List<ActivityModel>>>() {
                @Override
                public void onSucceed(ResponseResult<List<ActivityModel>> response) {
                    super.onSucceed(response);
                    // mView is checked because the response arrives later, and the view may be
                    // gone by then.
                    if (mView != null) {
                        mView.showActivitys(response.getList(ActivityModel.class),pageNum);
                    }
                }

                @Override
                public void onFailed(ResponseResult<List<ActivityModel>> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.showActivitys(null,pageNum);
                    }
                }
            });
        }
    }

    @Override
    public void filter(String categoryId,String type, int pageNum) {
        if (App.hasToken()) {
            // Same as activities, but it also sends the category as "id" and the type filter as
            // "type".
            Net.getInstance().post(URLs.filter, new String[]{"token","id","type", "p"}, new Object[]{App.getToken(),categoryId,type, pageNum}, new CallbackListener<ResponseResult<List<ActivityModel>>>() {
                @Override
                public void onSucceed(ResponseResult<List<ActivityModel>> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        mView.showActivitys(response.getList(ActivityModel.class),pageNum);
                    }
                }

                @Override
                public void onFailed(ResponseResult<List<ActivityModel>> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        mView.showActivitys(null,pageNum);
                    }
                }
            });
        }
    }
}
