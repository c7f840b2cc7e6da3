/*
 * Fetches the chosen day's itinerary from the server and hands it to the attached view. jourList
 * posts the token and the time in seconds, and both outcomes end in showDates: the parsed list on
 * success, or null on failure so the view clears its events.
 */
package com.pririren.journeyhelper.date.datemanager.dayview;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.date.datemanager.DateModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;

import java.util.List;
import com.pririren.journeyhelper.net.URLs;

public class DateManagerPresenter extends BasePresenterImpl<DateManagerContract.View> implements DateManagerContract.Presenter{


    @Override
    public void jourList(long time) {
        // Without a token no request is sent, and the view keeps what it already shows.
        if (App.hasToken()){
            // The time arrives in milliseconds and is sent as whole seconds, e.g. 5999 becomes 5.
            Net.getInstance().post(URLs.jourList, new String[]{"token","time"}, new Object[]{App.getToken(), time/1000}, new CallbackListener<ResponseResult<List<DateModel>>>() {
                @Override
                public void onSucceed(ResponseResult<List<DateModel>> response) {
                    if(mView != null) {
                        mView.showDates(response.getList(DateModel.class));
                    }

                }

                @Override
                public void onFailed(ResponseResult<List<DateModel>> response) {
                    super.onFailed(response);
                    if(mView != null) {
                        mView.showDates(null);
                    }
                }
            });
        }
    }
}
