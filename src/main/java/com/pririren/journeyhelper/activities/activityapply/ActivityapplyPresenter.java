/*
 * Sends three token-bearing requests for the apply screen: category list, notice text and
 * new-activity submission. Each is skipped entirely when no token is stored. Every callback
 * reaches the view only when `mView` is set, and success maps to result 1 and failure to 0. A
 * failed category request instead passes null categories and then the server's message. Before
 * submitting, `addActivity` turns a local photo path into a `File` so it is posted as a file.
 */
package com.pririren.journeyhelper.activities.activityapply;

import android.content.Context;
import android.text.TextUtils;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.activities.activitymain.Category;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.io.File;
import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class ActivityapplyPresenter extends BasePresenterImpl<ActivityapplyContract.View> implements ActivityapplyContract.Presenter {

    @Override
    public void category() {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.category, new String[]{"token"},
                    new Object[]{App.getToken()}, new CallbackListener<ResponseResult<List<Category>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<Category>> response) {
                            if (mView != null) {
                                mView.showCategory(response.getList(Category.class));
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<List<Category>> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                // Null lets the view re-enable the type row without opening the
                                // picker, and the server info is then shown via `onMessage`.
                                mView.showCategory(null);
                                mView.onMessage(response.getInfo());
                            }
                        }
                    });
        }
    }

    @Override
    public void notice() {
        if (App.hasToken()) {
            Net.getInstance().post(URLs.notice, new String[]{"token"},
                    new Object[]{App.getToken()}, new CallbackListener<ResponseResult<List<Category>>>() {
                        @Override
                        public void onSucceed(ResponseResult<List<Category>> response) {
                            if (mView != null) {
                                // The notice body comes from `getData` and the info text is passed
                                // as the message.
                                mView.onGetNotice(1, response.getInfo(), response.getData());
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<List<Category>> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                // Result 0 makes the view leave its notice text unchanged.
                                mView.onGetNotice(0, response.getInfo(), response.getData());
                            }
                        }
                    });
        }
    }

    @Override
    public void addActivity(Context ctx,
                            String category_id,
                            String title,
                            String description,
                            String photo,
                            String price,
                            int type) {
        if (App.hasToken()) {
            // The photo is sent as a string when it is empty, starts with "http", or names a
            // missing file. Only an existing non-http path is replaced by a `File` object.
            Object photoValue = photo;
            if (!TextUtils.isEmpty(photo)) {
                if (!photo.startsWith("http")) {
                    File file = new File(photo);
                    if (file.exists()) {
                        photoValue = file;
                    }
                }
            }

            // Keys and values are matched by position, so a new field must be added at the same
            // index in both arrays.
            Net.getInstance().post(URLs.addActivity, new String[]{"token",
                            "category_id", "title",
                            "description", "photo",
                            "price", "type"},
                    new Object[]{App.getToken(),
                            category_id, title,
                            description, photoValue,
                            price, type}, new CallbackListener<ResponseResult<Void>>(ctx, true) {
                        @Override
                        public void onSucceed(ResponseResult<Void> response) {
                            if (mView != null) {
                                // Result 1 makes the view close the form.
                                mView.onAddActivity(1, response.getInfo());
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<Void> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                mView.onAddActivity(0, response.getInfo());
                            }
                        }
                    });
        }
    }


}
