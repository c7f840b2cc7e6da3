/*
 * Fetches one page of notices for the stored token and passes the outcome back to the view.
 */
package com.pririren.journeyhelper.mine.about;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class AboutPresenter extends BasePresenterImpl<AboutContract.View> implements AboutContract.Presenter {

    @Override
    public void selectInform(final int pageNum) {
        // Without a token no request is sent and showList is not called.
        if (App.hasToken()) {
            Net.getInstance().post(URLs.selectInform, new String[]{"token", "p"}, new Object[]{App.getToken(), pageNum}, new CallbackListener<ResponseResult<List<AboutModel>>>() {
                @Override
                public void onSucceed(ResponseResult<List<AboutModel>> response) {
                    super.onSucceed(response);
                    if (mView != null) {
                        // pageNum is echoed back so the view can tell a first page from a later
                        // one.
                        mView.showList(response.getList(AboutModel.class), pageNum);
                    }
                }

                @Override
                public void onFailed(ResponseResult<List<AboutModel>> response) {
                    super.onFailed(response);
                    if (mView != null) {
                        // A failure is reported as a null list, which the view takes as the signal
                        // to roll its page counter back.
                        mView.showList(null, pageNum);
                    }
                }
            });
        }

    }
}
