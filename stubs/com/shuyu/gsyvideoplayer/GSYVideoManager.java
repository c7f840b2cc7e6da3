package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Stand-in for GSYVideoPlayer's GSYVideoManager: knows the player that plays, and stops it. */
public class GSYVideoManager {
    private static StandardGSYVideoPlayer playing;

    /** Called by a player when it starts. */
    public static void setPlaying(StandardGSYVideoPlayer player) {
        playing = player;
    }

    public static void releaseAllVideos() {
        if (playing != null) playing.release();
        playing = null;
    }
}
