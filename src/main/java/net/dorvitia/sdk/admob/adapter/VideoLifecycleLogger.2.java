package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.VideoController;

import net.dorvitia.sdk.core.utils.LogUtils;

/**
 * Logs each video lifecycle event. onVideoMute logs the same text whether the video is muted or
 * unmuted.
 */
public final class VideoLifecycleLogger extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoPlay() {
        LogUtils.d("Video Played");
    }

    @Override
    public void onVideoPause() {
        LogUtils.d("Video Paused");
    }

    @Override
    public void onVideoEnd() {
        LogUtils.d("Video Ended");
    }

    @Override
    public void onVideoMute(boolean isMuted) {
        LogUtils.d("Video Muted");
    }

    @Override
    public void onVideoStart() {
        LogUtils.d("Video Started");
    }
}
