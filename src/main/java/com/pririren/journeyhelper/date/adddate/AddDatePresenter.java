/*
 * Sends create and edit requests for a journey entry to the server. Once the server accepts, it
 * reports the server's message to the attached view and hands the same fields to AlarmManagerTool,
 * so the device-side record follows the server. Both methods build a DateListModel from their
 * arguments, turning the long start and end times into strings. Failures only reach the view, and
 * AlarmManagerTool is called only from onSucceed.
 */
package com.pririren.journeyhelper.date.adddate;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.date.AlarmManagerTool;
import com.pririren.journeyhelper.date.datemanager.datelist.DateListModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.callback.CallbackListener;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.net.URLs;

public class AddDatePresenter extends BasePresenterImpl<AddDateContract.View> implements AddDateContract.Presenter {
    @Override
    public void addJourney(final String title,final String details,final long start_time,final long end_time,final int remind_type) {
        // The key array and value array are paired by position, so a field added to one must go at
        // the same index in the other; the token always comes first.
        Net.getInstance().post(URLs.addJourney, new String[]{"token", "title", "details", "start_time", "end_time", "remind_type"},
                new Object[]{App.getToken(), title, details, start_time, end_time, remind_type},
                new CallbackListener<ResponseResult<Void>>() {
                    @Override
                    public void onSucceed(ResponseResult<Void> response) {
                        // The view may have detached while the request was running, so it is
                        // checked for null; the AlarmManagerTool call below runs either way.
                        if (mView != null) {
                            mView.onSuccess(response.getInfo());
                        }
                        //添加行程
                        String id=response.getData();
                        AlarmManagerTool.add(App.i(),new DateListModel(id, title, details, start_time+"", end_time+"", remind_type));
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

    @Override
    public void editJourney(final String id,final String title,final String details,final long start_time,final long end_time,final int remind_type) {
        // Same positional pairing as addJourney, with id second so the server knows which entry to
        // change.
        Net.getInstance().post(URLs.editJourney, new String[]{"token","id", "title", "details", "start_time", "end_time", "remind_type"},
                new Object[]{App.getToken(), id,title, details, start_time, end_time, remind_type},
                new CallbackListener<ResponseResult<Void>>() {
                    @Override
                    public void onSucceed(ResponseResult<Void> response) {
                        if (mView != null) {
                            mView.onSuccess(response.getInfo());
                        }
                        //更新行程
                        AlarmManagerTool.update(App.i(),new DateListModel(id, title, details, start_time+"", end_time+"", remind_type));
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
