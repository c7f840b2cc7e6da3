/*
 * Requests the friend and group request counts with the stored token and passes the outcome to the
 * view.
 */
package com.pririren.journeyhelper.message.applys;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.message.home.MessageCountModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class ApplyIndexPresenter extends BasePresenterImpl<ApplyIndexContract.View> implements ApplyIndexContract.Presenter {
    @Override
    public void messageCount() {
        // Without a token nothing is posted and the view gets no callback, so the badges stay as
        // they were.
        if (App.hasToken()) {
            Net.getInstance().post(URLs.messageCount, new String[]{"token"}, new Object[]{App.getToken()},
                    new CallbackListener<ResponseResult<MessageCountModel>>() {
                        @Override
                        public void onSucceed(ResponseResult<MessageCountModel> response) {
                            super.onSucceed(response);
                            if (mView != null) {
                                // Result 1 with the converted model marks success; mView is
                                // checked because the view may detach before the response arrives.
                                mView.onMessageCount(1, response.getInfo(), response.getConvert(MessageCountModel.class));
                            }
                        }

                        @Override
                        public void onFailed(ResponseResult<MessageCountModel> response) {
                            super.onFailed(response);
                            if (mView != null) {
                                // Result 0 with a null model, which the activity takes as leaving
                                // the badges unchanged.
                                mView.onMessageCount(0, response.getInfo(), null);
                            }
                        }
                    });
        }
    }
}
