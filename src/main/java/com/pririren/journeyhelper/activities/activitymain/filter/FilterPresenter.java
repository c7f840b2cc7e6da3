/*
 * Fetches the category list for the filter screen by posting the stored token to URLs.category,
 * then passes the parsed list to the view's showCategory. When there is no token nothing is sent
 * and the view is never called. Callbacks check mView because the screen may have closed before
 * the response arrives.
 */
package com.pririren.journeyhelper.activities.activitymain.filter;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.activities.activitymain.Category;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class FilterPresenter extends BasePresenterImpl<FilterContract.View> implements FilterContract.Presenter {
    @Override
    public void category() {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.category, new String[]{"token"}, new Object[]{App.getToken()}, new CallbackListener<ResponseResult<List<Category>>>() {
                @Override
                public void onSucceed(ResponseResult<List<Category>> response) {
                    if (mView != null)
                        mView.showCategory(response.getList(Category.class));
                }

                @Override
                public void onFailed(ResponseResult<List<Category>> response) {
                    super.onFailed(response);
                    // On failure the view gets null, so it keeps the categories it already has,
                    // and it also gets the server's info text through onMessage.
                    if (mView != null){
                        mView.showCategory(null);
                        mView.onMessage(response.getInfo());
                    }
                }
            });
        }
    }
}
