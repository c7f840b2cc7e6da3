/*
 * Shows the detail screen for one activity: its title, description, price, collect state, a
 * two-column grid of its videos and a player for the selected video. The activity id arrives in
 * the intent, the presenter fetches the detail, and onGetDetail fills the views, the grid list and
 * the player with the first video. Before any play, setButtonTexts uses the model to decide
 * whether the user may watch the whole video or only a trial. For a trial it measures the video
 * length on a worker thread and derives tryTime, which playWithTime later uses to schedule a timer
 * that stops playback. Results from worker threads always reach views through post on a view.
 */
package com.pririren.journeyhelper.activities.activitydetail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.acticitypay.ActicityPayActivity;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.widget.SampleControlVideo;
import com.pririren.journeyhelper.z.ToastDialog;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;
import com.pririren.journeyhelper.net.URLs;

public class ActivityDetailActivity2 extends MVPListBaseActivity<ActivityDetailContract.View, ActivityDetailPresenter, ActivityVideoModel.VideoBean> implements ActivityDetailContract.View {
    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.videoplayer)
    SampleControlVideo videoplayer;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.fl_pic_view)
    FrameLayout flPicView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_payInfo1)
    TextView tvPayInfo1;
    @BindView(R.id.tv_payInfo2)
    TextView tvPayInfo2;
    @BindView(R.id.tv_payInfo)
    TextView tvPayInfo;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_try_watch)
    TextView tvTryWatch;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_course)
    TextView tvPayCourse;
    private AlertDialog dialog;
    @BindView(R.id.ck_collect)
    CheckBox ckCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    /**
     * Rows of the video grid. It is bound to the adapter in initView_Bindings, refilled in
     * onGetDetail, and indexed by position in onItemClick.
     */
    private List<ActivityVideoModel.VideoBean> datas = new ArrayList<>();
    /**
     * True when the current video may play in full (an activity of another type, or type 1 already
     * bought). It chooses between startPlay and playWithTime when tv_try_watch is tapped.
     */
    private boolean isBuy = false;
    /**
     * 0 means the length is still being measured, and -1 means it could not be measured or parsed;
     * playWithTime refuses to start in both cases.
     */
    private float tryTime = 0f;//试看时长.单位:秒

    /**
     * Pending trial-end stop; exitTimer cancels it before a new one is scheduled and when the
     * screen is destroyed.
     */
    private Timer mTimer;

    private String activityId;

    /**
     * Last detail from the server. It is null until onGetDetail runs and also after a failed load,
     * so most actions check it first.
     */
    private ActivityVideoModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_detail2;
    }

    @Override
    public void onBackPressed() {
        // Stops all playback before leaving, so no video keeps playing after the screen closes.
        releaseVideos();
        super.onBackPressed();
    }

    /**
     * Releases every player held by GSYVideoManager, then this screen's player, and swaps back to
     * the cover picture. An exception from the manager is only printed, so the local stop still
     * runs.
     */
    private void releaseVideos() {
        try {
            GSYVideoManager.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoplayer != null)
            stopPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Makes a thumbnail on a new thread: it takes a frame from the video, compresses it to JPEG at
     * quality 10 and decodes it back, which gives a small, low-quality bitmap. The callback runs
     * on that worker thread, so callers must post any view change. A null frame makes compress
     * throw, and the catch then reports onFaild.
     */
    public void createVideoThumbnail(final String url, final VideoThumbnailCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(url, new HashMap<String, String>());
                    Bitmap bitmap = retriever.getFrameAtTime();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
                    baos.close();
                    retriever.release();
                    if (bitmap != null)
                        callback.onSuccess(bitmap);
                    else
                        callback.onFaild();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFaild();
                }
            }
        }).start();
    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, final ActivityVideoModel.VideoBean t, int position) {
        String url = t.getVideo();
        helper.getView(R.id.iv_pic).setTag(url); // a row shows the thumbnail of the video it holds now
        createVideoThumbnail(url, new VideoThumbnailCallback() {
            @Override
            public void onSuccess(final Bitmap bmp) {
                helper.getConvertView().post(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are recycled, so when the frame is ready this view may hold another
                        // video. The tag set above is compared with the URL captured here, and a
                        // bitmap for another URL is dropped.
                        if (url.equals(helper.getView(R.id.iv_pic).getTag()))
                            helper.setImageBitmap(R.id.iv_pic, bmp);
                    }
                });
            }

            @Override
            public void onFaild() {
                //加载网络图片.
                helper.getConvertView().post(new Runnable() {
                    @Override
                    public void run() {
                        String url = "";
                        if (model != null)
                            url = model.getPic();
                        loadImage((ImageView) helper.getView(R.id.iv_pic), url);
                    }
                });
            }
        });
    }

    /**
     * Loads a picture with Picasso and prefixes URLs.APIHTTP to any path without "http", so a path
     * such as pic/a.jpg becomes URLs.APIHTTP + "pic/a.jpg". An empty or null URL does nothing and
     * leaves the view unchanged; default_image serves as both placeholder and error image.
     */
    void loadImage(ImageView view, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (!url.contains("http")) {
                    url = URLs.APIHTTP + url;
                }
                LogUtils.d("image:" + url);
                Picasso.get().load(url).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // The tapped row's video plays only when a model is loaded and position lies inside datas;
        // otherwise the tap is ignored.
        if (null == model || null == datas || datas.size() <= position) {
            return;
        }
        ActivityVideoModel.VideoBean d = datas.get(position);
        String url = d.getVideo();//视频路径
        initPlayView(url);
    }


    /**
     * Every switch of video goes through here. Everything playing is released first, the buttons
     * and the trial length are recomputed for the new URL, and the player is prepared without
     * starting. An empty URL still resets the buttons but leaves the player unset.
     */
    private void initPlayView(String url) {
        releaseVideos();
        setButtonTexts(url);
        if (TextUtils.isEmpty(url))
            return;
        videoplayer.setUp(url, false, "");
    }


    /**
     * Measures the video length on a new thread while a ToastDialog shows. The callback gets the
     * METADATA_KEY_DURATION string in milliseconds, or onFailed if the retriever throws. Both
     * callbacks run on the worker thread, and the caller's callback must dismiss the dialog.
     */
    public void getRingDuring(final String mUri, final OnGetDuringTimeCallback callback) {
        ToastDialog.show(getContext(), "计算时间...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                String duration = null;
                try {
                    if (mUri != null) {
                        HashMap<String, String> headers = null;
                        if (headers == null) {
                            headers = new HashMap<String, String>();
                            // A fixed browser User-Agent header is sent with the request for the
                            // remote video.
                            headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                        }
                        mmr.setDataSource(mUri, headers);
                    }
                    duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 播放时长单位为毫秒
                    if (callback != null)
                        callback.onSussess(duration);
                } catch (Exception ex) {
                    duration = null;
                    if (callback != null)
                        callback.onFailed();
                } finally {
                    // Released in finally so the retriever is freed after both success and
                    // failure; an error from release is ignored.
                    try { mmr.release(); } catch (Exception ignored) { }
                }
                LogUtil.e("-duration-" + duration);
            }
        }).start();
    }

    /**
     * Stops this player and shows the cover frame instead; the null checks allow calls after the
     * views are unbound.
     */
    private void stopPlay() {
        if (videoplayer != null) {
            videoplayer.release();
            videoplayer.setVisibility(View.GONE);
        }
        if (flPicView != null)
            flPicView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the player in place of the cover and starts it. It refuses with a toast when there are
     * no videos or no detail yet.
     */
    private void startPlay() {
        if (datas.size() == 0) {
            showToast("视频未上传,或已被删除");
            return;
        }
        if (model == null) {
            showToast("正在加载详情视频");
            return;
        }
        flPicView.setVisibility(View.GONE);
        videoplayer.setVisibility(View.VISIBLE);
        videoplayer.startPlayLogic();
    }

    /**
     * Trial playback. After the same checks as startPlay it also refuses while tryTime is 0 (still
     * measuring) or -1 (unusable), then starts playing and schedules one stop after time seconds.
     * The caller passes tryTime truncated to a long, so 12.7 s gives a 12000 ms delay, and
     * anything under one second stops at once.
     */
    private void playWithTime(long time) {
        if (model == null) {
            showToast("正在加载详情视频");
            return;
        }
        if (datas.size() == 0) {
            showToast("视频未上传,或已被删除");
            return;
        }
        if (tryTime == 0f) {
            showToast("正在计算时间.请稍后");
            return;
        }
        if (tryTime == -1f) {
            showToast("该视频无法播放");
            return;
        }
        startPlay();
        // Cancels any earlier timer so only one trial stop is pending.
        exitTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A null tvTryWatch means the bound views are gone, so the task cancels itself and
                // releases without touching views.
                if (tvTryWatch == null) {
                    this.cancel();
                    releaseVideos();
                    return;
                }
                // A TimerTask runs on the timer thread, so the toast and the release are posted to
                // the UI thread through the view.
                tvTryWatch.post(new Runnable() {

                    @Override
                    public void run() {
                        showToast("试看结束");
                        //停止播放
                        releaseVideos();
                    }
                });
            }
        }, time * 1000);
    }


    /**
     * Cancels the pending trial stop, if any. Canceling a Timer twice has no effect, and any other
     * error is only logged.
     */
    private void exitTimer() {
        try {
            if (mTimer != null)
                mTimer.cancel();
        } catch (Exception ee) {
            Log.d("debug", "ignore timer exit error");
        }
    }

    /**
     * Result of getRingDuring, delivered on the worker thread. onSussess receives the duration
     * string, which may be null.
     */
    interface OnGetDuringTimeCallback {
        void onSussess(String time);

        void onFailed();
    }

    /**
     * Result of createVideoThumbnail, delivered on the worker thread.
     */
    interface VideoThumbnailCallback {
        void onSuccess(Bitmap bmp);

        void onFaild();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        // Id for the detail and collect requests; onSaveInstanceState also keeps it.
        activityId = getIntent().getStringExtra("activityId");
        setToolBar(toolbar, "活动详情", R.mipmap.back_3x, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, true);
    }

    /**
     * Sets up the play button for the given URL from the model's type and purchase state, so the
     * model must be non-null. Type 1 with is_buy 1, or any other type, allows full play. Type 1
     * without a purchase hides the player's controls, measures the video and sets a trial length.
     */
    private void setButtonTexts(final String url) {
        if (model.getType() == 1) {
            if (model.getIs_buy() == 1) {//已购买
                tvTryWatch.setText("立即播放");
                tvPayCourse.setVisibility(View.GONE);
                isBuy = true;
                videoplayer.hideControlButton(false);//不需要隐藏按钮..
            } else {
                videoplayer.hideControlButton(true);//需要隐藏播放按钮
                tvTryWatch.setText("计算时间中...");
                getRingDuring(url, new OnGetDuringTimeCallback() {
                    @Override
                    public void onSussess(final String time) {
                        if (tvTryWatch == null) {
                            tryTime = -1;
                            return;
                        }
                        tvTryWatch.post(new Runnable() {

                            @Override
                            public void run() {
                                tvTryWatch.setText("试看视频");
                                ToastDialog.dismiss();
                                // A null or non-numeric duration fails to parse and leaves -1,
                                // which marks the trial as unusable.
                                int tryTimeInt = -1;
                                try {
                                    tryTimeInt = Integer.parseInt(time);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    tryTimeInt = -1;
                                }
                                float rates = App.i().getUserInfo().getVideo_rate();
                                if (tryTimeInt != -1) {
                                    // The trial length in seconds is the video length scaled by
                                    // the user's video_rate. For example, a 300000 ms video at
                                    // rate 0.1 gives 300000 * 0.1 / 1000 = 30 s, shown in seconds.
                                    // At rate 0.5 it gives 150 s, which is over 60 and so shown as
                                    // 2.50 minutes.
                                    tryTime = tryTimeInt * rates / 1000;
                                } else {
                                    tryTime = -1;
                                }
                                if (model == null) return;
                                isBuy = false;
                                tvPayCourse.setVisibility(View.VISIBLE);
                                if (tryTime > 60) {
                                    tvTryWatch.setText(String.format("试看%.2f分钟", tryTime / 60f));
                                } else if (tryTime <= -1) {
                                    tvTryWatch.setText("视频无法试看");
                                } else {
                                    tvTryWatch.setText(String.format("试看%.2f秒", tryTime));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        // Set before the view check, so playWithTime refuses the trial even when
                        // the views are gone.
                        tryTime = -1;
                        if (tvTryWatch == null) return;
                        tvTryWatch.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastDialog.dismiss();
                                tvTryWatch.setText("视频无法试看");
                            }
                        });
                    }
                });
            }
        } else { //免费课程
            videoplayer.hideControlButton(false);//不需要隐藏按钮..
            tvTryWatch.setText("立即播放");
            tvPayCourse.setVisibility(View.GONE);
            isBuy = true;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps activityId so a recreated screen can request the same detail.
        outState.putString("activityId", activityId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        activityId = savedInstanceState.getString("activityId");

    }

    @Override
    protected void initView_Bindings() {
        // Binds datas to a two-column grid using the item_video row layout; convertView fills the
        // rows.
        bindList(rvVideos, R.layout.item_video, datas, new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected void onReady() {
        // Requests the detail; the answer comes back through onGetDetail.
        mPresenter.detail(activityId);
    }

    @Override
    protected void onPaused() {
        releaseVideos();
    }

    @Override
    protected void onDestroyed() {//页面销毁后.即停止视频播放
        // Releases playback and cancels the pending trial stop, so the timer cannot fire after
        // destruction; any loading dialog is closed too.
        releaseVideos();
        exitTimer();
        ToastDialog.dismiss();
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

    @OnClick({R.id.ll_collect, R.id.tv_pay_course, R.id.tv_try_watch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collect:
                if (model == null) return;
                // Sends type 1 when the checkbox currently shows collected and 0 otherwise;
                // onCollect flips the state when the request succeeds.
                int type = ckCollect.isChecked() ? 1 : 0;
                mPresenter.collect(activityId, type);
                break;
            case R.id.tv_pay_course://购买课程.
                if (model == null) return;
                Bundle ex = new Bundle();
                ex.putString("activity_id", activityId);
                ex.putString("price", model.getPrice());
                gotoActivity(ActicityPayActivity.class, false, ex);
                break;
            case R.id.tv_try_watch:
                if (isBuy)//已购买.直接播放
                    startPlay();
                else {//未购买.开始试看.试看完毕.停止.
                    // Truncates the trial length to whole seconds for the timer.
                    playWithTime((long) tryTime);
                }
                break;
        }
    }

    /**
     * Stores the model even when it is null and clears the list. On success it fills the views and
     * prepares the first video; on failure it shows the message and closes the screen. The adapter
     * is refreshed in both cases, so the grid never keeps old rows.
     */
    @Override
    public void onGetDetail(int result, String msg, ActivityVideoModel model) {
        this.model = model;
        datas.clear();
        if (result == 1 && model != null) {
            ToastDialog.show(getContext(), "加载中...");
            tvTitle.setText(model.getTitle());
            tvContent.setText(model.getDescription());
            tvPrice.setText(model.getPrice());
            ivPic.setVisibility(View.VISIBLE);
            tvCount.setText(model.getCount());
            if (model.getIs_collect() == 1) {
                ckCollect.setChecked(true);
                tvCollect.setText("已收藏");
            } else {
                ckCollect.setChecked(false);
                tvCollect.setText("收藏");
            }
            // tvPayInfo2 shows only for type 1, the same type whose purchase state setButtonTexts
            // checks.
            tvPayInfo2.setVisibility(model.getType() == 1 ? View.VISIBLE : View.GONE);
            List<ActivityVideoModel.VideoBean> list = model.getVideo();
            if (list != null && list.size() > 0) {
                datas.addAll(list);
                String s1 = model.getVideo().get(0).getVideo();
                // The first video is prepared but not started; the user starts it with
                // tv_try_watch.
                initPlayView(s1);
            } else {
                initPlayView("");
            }
            loadImage(ivPic, model.getPic());
        } else {
            showToast(msg);
            finish();
        }
        getAdapter().notifyDataSetChanged();
        ToastDialog.dismiss();
    }

    /**
     * On success, is_collect becomes the opposite of the type sent: sending 1 from a collected
     * state leaves 0, and sending 0 leaves 1. The checkbox and the label follow it, and the
     * message shows whatever the result.
     */
    @Override
    public void onCollect(int result, String msg, int type) {
        if (result == 1) {
            model.setIs_collect(type == 1 ? 0 : 1);
            if (model.getIs_collect() == 1) {
                ckCollect.setChecked(true);
                tvCollect.setText("已收藏");
            } else {
                ckCollect.setChecked(false);
                tvCollect.setText("收藏");
            }
        }
        showToast(msg);
    }
}
