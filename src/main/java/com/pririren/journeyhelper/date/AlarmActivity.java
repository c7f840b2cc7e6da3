/*
 * Shows one trip's reminder on screen and rings until it is dismissed. onFirstIn fills the title,
 * details and time range from the "data" extra, and initView_Bindings starts the looping ringtone.
 * onDestroyed releases the player, so the sound stops whenever the screen goes away, not only on
 * the close button. The view callbacks are empty because AlarmPresenter adds nothing.
 */
package com.pririren.journeyhelper.date;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.datemanager.datelist.DateListModel;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 闹钟提醒:显示行程("data" = DateListModel的JSON),循环播放默认闹钟铃声,直到点击"关闭"
 */
public class AlarmActivity extends MVPBaseActivity<AlarmContract.View, AlarmPresenter> implements AlarmContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private MediaPlayer mPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        // The starter must put the trip's JSON under "data", with start_time and end_time as
        // numeric text.
        DateListModel dm = JSON.parseObject(getIntent().getStringExtra("data"), DateListModel.class);
        tvTitle.setText(dm.getTitle());
        tvContent.setText(dm.getDetails());
        //start_time、end_time为秒
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(dm.getStart_time()) * 1000));
        // The end shows only the hour and minute, so the label reads as the start's date and time,
        // a dash, then the end time. Seconds are multiplied by 1000 because Date takes
        // milliseconds; for example, 3600 becomes 3600000.
        String end = new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(dm.getEnd_time()) * 1000));
        tvTime.setText(start + "-" + end);
    }

    @Override
    protected void initView_Bindings() {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            // The stream type is set before prepare. STREAM_ALARM makes the ring follow the alarm
            // volume.
            mPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // Looping keeps it ringing until the screen closes.
            mPlayer.setLooping(true);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | IllegalArgumentException e) {
            //没有可用的闹钟铃声
            e.printStackTrace();
        }
    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void onPaused() {

    }

    @Override
    protected void onDestroyed() {
        // mPlayer is assigned before the try, so it exists here even when the ringtone failed to
        // load.
        mPlayer.release();
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        finish();
    }
}
