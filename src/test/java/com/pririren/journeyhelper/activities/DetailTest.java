/*
 * Attaches a video to the paid night activity, fakes its length through Robolectric's media shadow
 * and opens the detail screen as a buyer who has not paid. It checks the trial label, content,
 * price and pay buttons. It also checks that the trial starts the player and stops it with a
 * toast, and that the collect button toggles its checkbox and label both ways.
 */
package com.pririren.journeyhelper.activities;

import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitydetail.ActivityDetailActivity2;
import com.pririren.journeyhelper.widget.SampleControlVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An activity's detail, its paid video's trial, collect and un-collect. */
public class DetailTest extends ActivitiesTestBase {
    @Test
    public void paidVideoTrialAndCollect() throws Exception {
        String id = hikesAndNight(seller(), 0);
        // the publisher's video, uploaded outside the app (the app uploads none); 10 s long (the media decoder's part)
        String video = "https://api.example" + server.store("night.mp4", new byte[]{0, 0, 0, 24});
        act(NIGHT).videos.add(video);
        // The shadow answers 10000 ms for this URL, and the trial label below is derived from that
        // length.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        loginAs("13800000001", "123456");
        View v = view(open(ActivityDetailActivity2.class, extras("activityId", id)));
        // video_rate 0.2 of 10 s
        waitFor(() -> text(v, R.id.tv_try_watch).equals("试看2.00秒"));
        assertEquals(NIGHT_TEXT + " 9.90 1", text(v, R.id.tv_content) + " " + text(v, R.id.tv_price) + " " + text(v, R.id.tv_count));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_payInfo2).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_pay_course).getVisibility());
        assertEquals(1, count((RecyclerView) v.findViewById(R.id.rv_videos)));
        SampleControlVideo player = v.findViewById(R.id.videoplayer);
        assertEquals(video, player.getUrl());
        click(v, R.id.tv_try_watch);
        // The trial click starts playback at once; the toast below marks the trial's end, after
        // which the player is back in its normal state.
        assertEquals(SampleControlVideo.CURRENT_STATE_PLAYING, player.getCurrentState());
        waitForToast("试看结束");
        assertEquals(SampleControlVideo.CURRENT_STATE_NORMAL, player.getCurrentState());

        click(v, R.id.ll_collect);
        waitForToast("收藏成功");
        assertTrue(((CheckBox) v.findViewById(R.id.ck_collect)).isChecked());
        assertEquals("已收藏", text(v, R.id.tv_collect));
        // A second click on the same button removes the collection again.
        click(v, R.id.ll_collect);
        waitForToast("已取消收藏");
        assertFalse(((CheckBox) v.findViewById(R.id.ck_collect)).isChecked());
        assertEquals("收藏", text(v, R.id.tv_collect));
    }
}
