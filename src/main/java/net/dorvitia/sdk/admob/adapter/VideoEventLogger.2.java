package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.VideoController;

import net.dorvitia.sdk.core.utils.LogUtils;

/**
 * Only logs video lifecycle events; it changes no playback, mute or volume state.
 */
public final class VideoEventLogger extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        LogUtils.d("Video Ended");
    }

    @Override
    public void onVideoMute(boolean isMuted) {
        LogUtils.d("Video Muted");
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
