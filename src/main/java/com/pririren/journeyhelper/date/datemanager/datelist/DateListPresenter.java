/*
 * Requests one page of the journey list with the token and page number. It passes the parsed
 * entries to the view with the same page number, so the view can tell a refresh from a load-more.
 * A failure sends a null list for that page, which the view takes as the cue to step its page
 * counter back. Nothing is sent when App has no token, so the view gets no callback then.
 */
package com.pririren.journeyhelper.date.datemanager.datelist;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class DateListPresenter extends BasePresenterImpl<DateListContract.View> implements DateListContract.Presenter {
    @Override
    public void jourList(final int p) {
        if (!App.hasToken())return;
        Net.getInstance().post(URLs.pandect, new String[]{"token", "p"},
                new Object[]{App.getToken(), p},
                new CallbackListener<ResponseResult<List<DateListModel>>>() {
                    @Override
                    public void onSucceed(ResponseResult<List<DateListModel>> response) {
                        if (mView != null) {
                            // The response is parsed into DateListModel items before reaching the
                            // view.
                            mView.showDates(response.getList(DateListModel.class),p);
                        }
                    }
                    @Override
                    public void onFailed(ResponseResult<List<DateListModel>> response) {
                        super.onFailed(response);
                        if (mView != null) {
                            mView.showDates(null,p);
                        }
                    }
                });
    }
}
