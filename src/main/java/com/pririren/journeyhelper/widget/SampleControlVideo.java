package com.pririren.journeyhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of the activity detail; its play button can be hidden (a paid video that is
 * only watched on trial).
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideControlButton(boolean hide) {
        getStartButton().setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
