/*
 * Logs each video playback event (start, play, pause, mute change and end) through LogUtils.
 * setupVideoController attaches one to the video controller of a native ad whose media has video.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.VideoController;

import net.dorvitia.sdk.core.utils.LogUtils;

/**
 * Logs the different video events available.
 */
public final class VideoLifecycleLogger extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        LogUtils.d("Video Ended");
    }
    @Override
    public void onVideoMute(boolean isMuted) {
        LogUtils.d("Video Muted: " + isMuted);
    }
    @Override
    public void onVideoPause() {
        LogUtils.d("Video Paused");
    }
    @Override
    public void onVideoPlay() {
        LogUtils.d("Video Played");
    }
    @Override
    public void onVideoStart() {
        LogUtils.d("Video Started");
    }
}
