/*
 * Loads one Google Mobile Ads native ad through Ad Manager and binds its assets into a
 * caller-supplied custom layout wrapped in a NativeAdView. show then attaches that view to a root
 * LinearLayout. loadNativeWithCustomBinding records the music stream volume, the layout, the
 * binding helper and the root, starts SDK initialization on a background thread, and hands off to
 * loadNativeAd, whose loader callback stores the ad, binds it and reports a ResponseInfo to the
 * listener. clearAd, show and loadNativeAd do their view work on the main looper, either directly
 * or by posting. The fields are shared state: clearAd nulls them, and an ad that arrives after
 * clearAd is destroyed instead of bound, while pause and resume mute and restore the music stream
 * only while an ad is held.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;

import net.dorvitia.sdk.core.ads.NativeAdBindingHelper;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdNativeAdListener;
import net.dorvitia.sdk.core.interfaces.INativeCustomBindingLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

/**
 * Holds at most one NativeAd at a time, because populateNativeAdView destroys any previous ad
 * before it stores a new one.
 */
public class AdManagerAdNativeCustomBindingLoader implements INativeCustomBindingLoader {
    /*-----------------------------------------------*
                        Variables
     -----------------------------------------------*/
    private Activity activity;
    /**
     * Container that show appends nativeAdView to; clearAd removes the ad view from it.
     */
    private LinearLayout rootView;
    /**
     * Recreated on each loadNativeAd run and nulled by clearAd; populateNativeAdView uses that
     * null to tell that the load was cleared.
     */
    private NativeAdView nativeAdView;
    /**
     * A non-null value is what lets pause and resume change the volume.
     */
    private NativeAd nativeAd;

    /**
     * Supplies the asset view ids and the MediaView context; an id of 0 makes bindNativeAd skip
     * that asset.
     */
    private NativeAdBindingHelper nativeAdBindingHelper;
    /**
     * The same layout instance is moved into each new NativeAdView, so it has only one parent at a
     * time.
     */
    private View customLayout;

    /**
     * The STREAM_MUSIC level captured at load and again at each pause, and written back by resume
     * and clearAd. For example, a level of 7 at pause is set to 0, and resume then sets it back to
     * 7.
     */
    private int appCurrentVolume = 0;
    private AudioManager audioManager;


    /*-----------------------------------------------*
        abstract Implements
     -----------------------------------------------*/
    @Override
    public void clearAd() {
        // The order matters: asset views are unregistered and the ad is destroyed before the view
        // that shows it is torn down.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 볼륨 값 원래대로 돌림
                if (audioManager != null) {
                    // If pause never ran, this is the level captured when the load started.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, appCurrentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                // 로드된 광고 처리
                if (nativeAdView != null) {
                    // Clears the ad view's asset view registrations before the ad itself is
                    // destroyed.
                    unbindNativeAd(nativeAdView);
                }
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }

                // nativeAdView
                if (nativeAdView != null) {
                    // Removing all children detaches customLayout, so a later load can add it to a
                    // new NativeAdView.
                    nativeAdView.removeAllViews();
                    nativeAdView.destroy();
                    if (rootView != null) {
                        rootView.removeView(nativeAdView);
                    }
                    // populateNativeAdView checks this null to discard an ad that arrives late.
                    nativeAdView = null;
                }
                // A later load must supply these again through loadNativeWithCustomBinding.
                customLayout = null;
                nativeAdBindingHelper = null;
            }
        };

        // Off the main thread the cleanup is only posted, so the fields stay set until the main
        // looper runs it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void loadNativeWithCustomBinding(final Context context, final String unitId, final LinearLayout rootView, final View customLayout, final NativeAdBindingHelper nativeAdBindingHelper, final IAdNativeAdListener nativeAdListener) {
        // context and nativeAdListener are dereferenced here, so both must be non-null.
        LogUtils.d("AdManagerAdNativeCustomBindingLoader.loadNativeWithCustomBinding(" + context.getClass().getSimpleName() + ", " + unitId + ", " + nativeAdListener.getClass().getSimpleName() + ");");
        // 현재 볼륨값 기억해두고
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The level is captured before the Activity check, so even a rejected context overwrites
        // appCurrentVolume.
        appCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // context가 Activity인지 확인
        if (context instanceof Activity) {
            // Both NativeAdView and AdLoader.Builder in loadNativeAd are built from this Activity.
            activity = (Activity) context;

            this.rootView = rootView;
            this.customLayout = customLayout;
            this.nativeAdBindingHelper = nativeAdBindingHelper;

            // The volume is read on the calling thread before the background thread starts.
            float appVolume = VolumeUtil.getAppVolume();
            // admob 초기화(멀티스레드)
            new Thread(() -> {
                // loadNativeAd below does not wait for this thread, so initialization and the load
                // request run concurrently.
                MobileAds.initialize(context, initializationStatus -> LogUtils.d("statusCode: " + initializationStatus.toString()));

                LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
                MobileAds.setAppVolume(appVolume);
            }).start();
            // 광고 로드
            loadNativeAd(unitId, nativeAdListener);
        } else {
            // With a non-Activity context nothing is loaded, no field other than the volume is
            // set, and the listener is never called.
            LogUtils.w("context not an Activity.");
        }
    }

    @Override
    public void pause() {
        // The level is read again here, so a change the user made after the load is what resume
        // restores. For example, if the level was 5 at load and 9 at pause, resume sets 9.
        if (nativeAd != null && audioManager != null) {
            // 볼륨 값 변경
            appCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Setting 0 mutes the stream; FLAG_REMOVE_SOUND_AND_VIBRATE stops the change from
            // playing a sound or vibrating.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    @Override
    public void resume() {
        // Does nothing once clearAd has nulled nativeAd.
        if (nativeAd != null && audioManager != null) {
            // 볼륨 값 원래대로 돌림
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, appCurrentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    @Override
    public String getMediaUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setMediaUid(String mediaUid) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setPublisherUid(String publisherUid) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setRegion(String region) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void show() {
        // Checked first on the caller's thread, and checked again inside the runnable, because a
        // posted run may come after clearAd has nulled the fields.
        if (nativeAdView != null && rootView != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    if (nativeAdView != null && rootView != null) {
                        // A view that already has a parent cannot be added again, so repeated show
                        // calls first detach it and then append it at the end of rootView.
                        if (nativeAdView.getParent() != null) {
                            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                        }
                        rootView.addView(nativeAdView);
                    }
                }
            };

            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }

    /*-----------------------------------------------*
        Private Methods
     -----------------------------------------------*/
    /** 광고 로드 */
    private void loadNativeAd(String unitId, IAdNativeAdListener nativeAdListener) {

        // Builds the ad view and the loader on the main looper; populateNativeAdView is called
        // from the loader's native-ad callback.
        Runnable runnable = new Runnable() {

            private void populateNativeAdView(NativeAd nativeAd) {

                // The field is copied once, so the null check and the binding use the same view.
                NativeAdView adView = nativeAdView;
                if (adView == null) {
                    // clearAd ran before the ad arrived, so the ad is released, not kept.
                    nativeAd.destroy();
                    return;
                }

                // 잔여 이전 광고 처리
                if (AdManagerAdNativeCustomBindingLoader.this.nativeAd != null) {
                    AdManagerAdNativeCustomBindingLoader.this.nativeAd.destroy();
                }

                AdManagerAdNativeCustomBindingLoader.this.nativeAd = nativeAd;

                // The assets are bound into the shared customLayout, which was already placed
                // inside adView by run.
                bindNativeAd(adView, AdManagerAdNativeCustomBindingLoader.this.nativeAd, customLayout);

                // setNativeAd comes after the asset views are registered by bindNativeAd.
                adView.setNativeAd(AdManagerAdNativeCustomBindingLoader.this.nativeAd);

            }

            @Override
            public void run() {
                // An ad view of an earlier load is destroyed and detached before it is replaced.
                if (nativeAdView != null) {
                    // Only the earlier ad view is released here; the earlier nativeAd stays held
                    // until populateNativeAdView replaces it or clearAd destroys it.
                    nativeAdView.destroy();
                    if (nativeAdView.getParent() != null) {
                        ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                    }
                }
                nativeAdView = new NativeAdView(activity);
                // The width fills the parent and the height wraps the custom layout.
                nativeAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // customLayout may still sit in an earlier NativeAdView, and addView would throw
                // IllegalStateException if it still had a parent.
                if (customLayout.getParent() != null) {
                    ((ViewGroup) customLayout.getParent()).removeView(customLayout);
                }
                nativeAdView.addView(customLayout);

                // Based on the mute policy begin as follows:
                boolean muteApp = VolumeUtil.isAppMuted();
                LogUtils.d("[VolumeUtil] isAppMuted(): " + muteApp);

                // Video ads start muted whenever the app-wide mute policy says the app is muted.
                VideoOptions.Builder videoOptions = new VideoOptions.Builder()
                        .setStartMuted(muteApp);

                // NATIVE_MEDIA_ASPECT_RATIO_ANY accepts media of any aspect ratio.
                AdLoader.Builder builder = new AdLoader.Builder(activity, unitId)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                                .setVideoOptions(videoOptions.build())
                                .build());
                // populateNativeAdView runs before onAdLoaded. If clearAd has already nulled
                // nativeAdView, the ad is destroyed instead of stored and bound, but onAdLoaded is
                // still called.
                builder.forNativeAd(
                        nativeAd -> {
                            populateNativeAdView(nativeAd);
                            // buildResponseInfo returns null when the ad has no response info, and
                            // the listener then receives null.
                            nativeAdListener.onAdLoaded(buildResponseInfo(nativeAd));
                        });

                AdListener adListener =
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Only the code and the message are forwarded; no field changes,
                                // so an ad held from an earlier load stays as it is.
                                nativeAdListener.onAdLoadFailed(adError.getCode(), adError.getMessage());
                            }

                            @Override
                            public void onAdClicked() {
                                LogUtils.d( "AdmobAdNativeCustomBindingLoader.onAdClicked()");
                                nativeAdListener.onAdClicked();
                            }

                            @Override
                            public void onAdClosed() {
                                LogUtils.d( "AdmobAdNativeCustomBindingLoader.onAdClosed()");
                                nativeAdListener.onAdClosed();
                            }
                        };

                // Each run builds a new loader and sends one request with default Ad Manager
                // targeting.
                AdLoader adLoader = builder.withAdListener(adListener).build();
                adLoader.loadAd(new AdManagerAdRequest.Builder().build());
            }
        };

        // Runs at once on the main thread; otherwise the whole load is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Copies the SDK response info into the core ResponseInfo type, or returns null when the ad or
     * its response info is null.
     */
    private ResponseInfo buildResponseInfo(NativeAd nativeAd) {
        ResponseInfo responseInfo;
        if (nativeAd != null && nativeAd.getResponseInfo() != null) {
            responseInfo = new ResponseInfo();
            // The provider name is fixed for this loader; the network name below is the mediation
            // adapter class name.
            responseInfo.setMediationProvider("admanager");

            responseInfo.setAdNetworkName(nativeAd.getResponseInfo().getMediationAdapterClassName());
            responseInfo.setResponseId(nativeAd.getResponseInfo().getResponseId());

            com.google.android.gms.ads.ResponseInfo response = nativeAd.getResponseInfo();
            // When no adapter info is loaded, the instance, source, adapter, latency and
            // credential fields are left unset.
            if (response.getLoadedAdapterResponseInfo() != null) {
                AdapterResponseInfo loadedAdapterResponseInfo = response.getLoadedAdapterResponseInfo();
                responseInfo.setNetworkInstanceName(loadedAdapterResponseInfo.getAdSourceInstanceName());
                responseInfo.setNetworkInstanceId(loadedAdapterResponseInfo.getAdSourceInstanceId());
                responseInfo.setAdSourceName(loadedAdapterResponseInfo.getAdSourceName());
                responseInfo.setAdSourceId(loadedAdapterResponseInfo.getAdSourceId());
                responseInfo.setAdapterClassName(loadedAdapterResponseInfo.getAdapterClassName());
                responseInfo.setLatencyMillis(loadedAdapterResponseInfo.getLatencyMillis());
                responseInfo.setCredentials(loadedAdapterResponseInfo.getCredentials());
            }

            response.getResponseExtras();
            // The extras are copied key by key into a HashMap, so the listener gets a plain map;
            // an empty bundle gives an empty map.
            BaseBundle responseInfoExtras = response.getResponseExtras();
            HashMap<String, Object> extras = new HashMap<>();
            for (String key : responseInfoExtras.keySet()) {
                extras.put(key, responseInfoExtras.get(key));
            }
            responseInfo.setResponseExtras(extras);

        } else {
            responseInfo = null;
        }

        return responseInfo;
    }

    /** 동영상 광고 콘트롤러 설정 */
    private void setupVideoController(VideoController videoController) {
        // Lifecycle callbacks are attached only to video content, and VideoEventLogger only logs
        // the events.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoEventLogger());

        } else {
            LogUtils.d("native ad  doesn't have mediaView(video content).");
        }
    }

    /**
     * Populates a {@link NativeAdView} object with data from a given
     * {@link NativeAd}.
     *
     * @param adView the view to be populated
     */
    public void bindNativeAd(NativeAdView adView, NativeAd nativeAd, View customLayout) {
        // All text assets and the icon are read up front; any of them may be null.
        String titleText = nativeAd.getHeadline();
        String bodyText = nativeAd.getBody();
        String callToActionText = nativeAd.getCallToAction();
        NativeAd.Image icon = nativeAd.getIcon();

        // Each asset follows the same rule: an id of 0 or an id the layout lacks skips it, and a
        // null asset hides the view with GONE.
        if (nativeAdBindingHelper.getTitleViewId() != 0) {
            // Set the title.
            TextView titleView = customLayout.findViewById(nativeAdBindingHelper.getTitleViewId());
            if (titleView != null) {
                // The view is registered with the ad view before the text is checked, so it stays
                // registered even when it ends up hidden.
                adView.setHeadlineView(titleView);
                if (titleText != null) {
                    LogUtils.d( "titleView: " + titleText);
                    titleView.setText(titleText);

                    titleView.setVisibility(View.VISIBLE);

                } else {
                    LogUtils.d("native ad doesn't have headline.");
                    titleView.setVisibility(View.GONE);
                }
            }
        }

        if (nativeAdBindingHelper.getBodyViewId() != 0) {
            // Set the body text.
            TextView bodyView = customLayout.findViewById(nativeAdBindingHelper.getBodyViewId());
            if (bodyView != null) {
                adView.setBodyView(bodyView);
                if (bodyText != null) {
                    LogUtils.d( "bodyView: " + bodyText);
                    bodyView.setText(bodyText);

                    bodyView.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.d( "native ad doesn't have body.");
                    bodyView.setVisibility(View.GONE);
                }
            }
        }

        if (nativeAdBindingHelper.getCallToActionViewId() != 0) {
            // The view under this id must be a Button, or the assignment throws a
            // ClassCastException.
            Button callToActionButton = customLayout.findViewById(nativeAdBindingHelper.getCallToActionViewId());
            if (callToActionButton != null) {
                adView.setCallToActionView(callToActionButton);
                if (callToActionText != null) {
                    LogUtils.d( "callToActionView: " + callToActionText);
                    callToActionButton.setText(callToActionText);

                    callToActionButton.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.d("native ad doesn't have callToActionView.");
                    callToActionButton.setVisibility(View.GONE);
                }
            }
        }

        // Set the app icon.
        if (nativeAdBindingHelper.getIconViewId() != 0) {
            ImageView iconImg = customLayout.findViewById(nativeAdBindingHelper.getIconViewId());
            if (iconImg != null) {
                adView.setIconView(iconImg);
                if (icon != null) {
                    // Shows the drawable the SDK supplies for the icon image.
                    iconImg.setImageDrawable(icon.getDrawable());
                    iconImg.setVisibility(View.VISIBLE);
                } else {
                    iconImg.setVisibility(View.GONE);
                }
            }
        }

        // Set the mediaView contents
        if (nativeAdBindingHelper.getMediaViewId() != 0) {
            // The media id must name a ViewGroup; the MediaView is added inside it rather than
            // found in the layout.
            ViewGroup mediaViewGroup = customLayout.findViewById(nativeAdBindingHelper.getMediaViewId());
            if (mediaViewGroup != null) {

                // A new MediaView is made on each bind and appended to the group's existing
                // children, once the MediaViews of earlier binds are removed.
                MediaView mediaView = new MediaView(nativeAdBindingHelper.getContext());

                // The MediaView is registered before any content check, so it is registered even
                // when it ends up hidden.
                adView.setMediaView(mediaView);

                // Without media content the MediaView stays in place but is set to GONE.
                if (nativeAd.getMediaContent() != null) {
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                    mediaView.setVisibility(View.VISIBLE);
                    // Video content gets lifecycle callbacks, an image gets CENTER_CROP, and
                    // content with neither is hidden.
                    if (nativeAd.getMediaContent().hasVideoContent()) {
                        setupVideoController(nativeAd.getMediaContent().getVideoController());
                    } else if (nativeAd.getMediaContent().getMainImage() != null) {
                        LogUtils.d("native ad has mediaView(image content).");
                        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        LogUtils.d("native ad doesn't have mediaView(image content).");
                        mediaView.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils.d("native ad doesn't have mediaView.");
                    mediaView.setVisibility(View.GONE);
                }

                // Iterates backwards so that removing a child does not shift the indices still to
                // be visited; children that are not MediaViews are kept.
                for (int i = mediaViewGroup.getChildCount() - 1; i >= 0; i--) {
                    if (mediaViewGroup.getChildAt(i) instanceof MediaView) {
                        mediaViewGroup.removeViewAt(i);
                    }
                }
                // Appended after any children that are not MediaViews, so it sits last in the
                // group.
                mediaViewGroup.addView(mediaView);
            }
        }
    }

    /**
     * Clears all five asset registrations but leaves the views' text, images and visibility as
     * they were set.
     */
    public void unbindNativeAd(NativeAdView adView) {
        LogUtils.d("DorviTiaNativeAdBinder.unbindNativeAd()");
        adView.setHeadlineView(null);
        adView.setBodyView(null);
        adView.setCallToActionView(null);
        adView.setIconView(null);
        adView.setMediaView(null);
    }
}
