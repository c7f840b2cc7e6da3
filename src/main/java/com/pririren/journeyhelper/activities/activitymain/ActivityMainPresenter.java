/*
 * Loads the three parts of the main screen (category buttons, a paged list of recommended
 * activities and the banner pictures) by posting the stored token to a server endpoint and handing
 * the parsed list to the attached view. Each request is sent only when App.hasToken() is true, so
 * with no token the view is never called back. Every callback checks mView for null, since a
 * response can arrive after the view has detached. On failure the view receives null in place of a
 * list.
 */
package com.pririren.journeyhelper.activities.activitymain;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class ActivityMainPresenter extends BasePresenterImpl<ActivityMainContract.View> implements ActivityMainContract.Presenter {
    @Override
    public void indexCategory() {
        // With no token no request is made and showIndex4Btn is never called, so the view must not
        // wait on it to leave a loading state.
        if (App.hasToken()) {
            Net.getInstance().post(URLs.indexCategory, new String[]{"token"}, new Object[]{App.getToken()}, new CallbackListener<ResponseResult<List<Category>>>() {
                @Override
                public void onSucceed(ResponseResult<List<Category>> response) {
                    if (mView != null)
                        mView.showIndex4Btn(response.getList(Category.class));
                }

                @Override
                public void onFailed(ResponseResult<List<Category>> response) {
                    super.onFailed(response);
                    if (mView != null)
                        mView.showIndex4Btn(null);
                }
            });
        }
    }

    @Override
    public void recommend(final int page) {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.recommend,
                    new String[]{"token", "p"},
                    new Object[]{App.getToken(), page},
                    new CallbackListener<ResponseResult<List<ActivityModel>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<ActivityModel>> response) {
                            super.onSucceed(response);
                            if (mView != null)
                                mView.showActivitys(response.getList(ActivityModel.class), page);
                        }

                        @Override
                        public void onFailed(ResponseResult<List<ActivityModel>> response) {
                            super.onFailed(response);
                            if (mView != null)
                                mView.showActivitys(null, page);
                        }
                    });
        }
    }

    @Override
    public void turnPic() {
        if (App.hasToken()) {
            // Parameter names and values are matched by index, so "token" pairs with
            // App.getToken(); the two arrays must stay the same length and in the same order.
            Net.getInstance().post(URLs.turnPic, new String[]{"token"}, new String[]{App.getToken()}, new CallbackListener<ResponseResult<List<PicItem>>>() {
                @Override
                public void onSucceed(ResponseResult<List<PicItem>> response) {
                    super.onSucceed(response);
                    if (mView != null)
                        mView.showBanner(response.getList(PicItem.class));
                }

                @Override
                public void onFailed(ResponseResult<List<PicItem>> response) {
                    super.onFailed(response);
                    if (mView != null)
                        mView.showBanner(null);
                }
            });
        }
    }
}
