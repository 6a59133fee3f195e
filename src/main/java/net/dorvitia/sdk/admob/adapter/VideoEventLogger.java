package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.VideoController;

import net.dorvitia.sdk.core.utils.LogUtils;

/**
 * Logs video playback events. It changes no playback, mute or volume state.
 */
public final class VideoEventLogger extends VideoController.VideoLifecycleCallbacks {

  /** Called when playback has started. */
  @Override
  public void onVideoStart() {
    // Each callback only logs. The logger is attached only when the media content has video, so
    // image ads produce none of these lines.
    LogUtils.d("Video Started");
  }

  /** Called when the video is played. */
  @Override
  public void onVideoPlay() {
    LogUtils.d("Video Played");
  }

  /** Called when the video is paused. */
  @Override
  public void onVideoPause() {
    LogUtils.d("Video Paused");
  }

  /** Called when video playback has ended. */
  @Override
  public void onVideoEnd() {
    LogUtils.d("Video Ended");
  }

  /**
   * Called when the video mute state has changed.
   *
   * @param isMuted True when the video is muted.
   */
  @Override
  public void onVideoMute(boolean isMuted) {
    LogUtils.d("Video Muted: " + isMuted);
  }
}
