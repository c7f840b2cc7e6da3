/*
 * Rebuilds this device's trip reminders for the logged-in account. onStartCommand wipes every
 * reminder through AlarmManagerTool, then loadPage fetches the trip list page by page, starting at
 * page 1. It registers a reminder for each trip whose start is still ahead. Each page's callback
 * either asks for the next page or stops the service with the startId of the command that began
 * the run.
 */
package com.pririren.journeyhelper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pririren.journeyhelper.date.AlarmManagerTool;
import com.pririren.journeyhelper.date.datemanager.datelist.DateListModel;
import com.pririren.journeyhelper.net.Net;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.URLs;
import com.pririren.journeyhelper.net.callback.CallbackListener;

import java.util.List;

/**
 * 登录后重新设置当前账号的行程提醒:清除本机的提醒,再为每个尚未开始的行程添加提醒,完成后停止
 */
public class AlarmService extends Service {

    /**
     * Returns no binder, so this service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing first means trips that were deleted or have already passed lose their old
        // reminders. The pages below add back only the trips still ahead.
        AlarmManagerTool.clear(this);
        // pageSize is ignored for page 1. That page's own length becomes the page size for every
        // later page.
        loadPage(1, 0, startId);
        // With NOT_STICKY the system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    /**
     * 逐页获取全部行程,直到某一页为空或少于第一页的条数
     */
    private void loadPage(final int p, final int pageSize, final int startId) {
        // The token is checked before every page, so a logout part way through stops the run
        // instead of posting with an empty token.
        if (!App.hasToken()) {
            stopSelf(startId);
            return;
        }
        Net.getInstance().post(URLs.pandect, new String[]{"token", "p"},
                new Object[]{App.getToken(), p},
                new CallbackListener<ResponseResult<List<DateListModel>>>() {
                    @Override
                    public void onSucceed(ResponseResult<List<DateListModel>> response) {
                        List<DateListModel> list = response.getList(DateListModel.class);
                        if (list == null || list.isEmpty()) {
                            stopSelf(startId);
                            return;
                        }
                        // start_time is in seconds, so the clock is converted to seconds before
                        // comparing. A trip starting exactly now gets no reminder.
                        long now = System.currentTimeMillis() / 1000;
                        for (DateListModel dm : list) {
                            if (Long.parseLong(dm.getStart_time()) > now) {
                                AlarmManagerTool.add(AlarmService.this, dm);
                            }
                        }
                        // Example: page 1 returns 10 trips, so size becomes 10. Page 2 returns 10,
                        // so page 3 is requested. Page 3 returns 4, fewer than 10, so the run
                        // stops.
                        int size = p == 1 ? list.size() : pageSize;
                        if (list.size() < size) {
                            stopSelf(startId);
                        } else {
                            loadPage(p + 1, size, startId);
                        }
                    }

                    // Keeps the base failure handling, then stops without retrying. Reminders
                    // added from earlier pages stay in place.
                    @Override
                    public void onFailed(ResponseResult<List<DateListModel>> response) {
                        super.onFailed(response);
                        stopSelf(startId);
                    }
                });
    }
}
