/*
 * Loads a native ad through the Google Mobile Ads SDK into a custom layout supplied by the caller,
 * and shows it in a LinearLayout container. loadNativeWithCustomBinding stores the activity,
 * container, layout and binding helper, and starts SDK setup on a background thread. It then calls
 * loadNativeAd, which builds a fresh NativeAdView on the main thread, wraps the layout in it and
 * requests an ad. When an ad arrives, its assets are bound into the layout views named by the
 * helper, and the listener receives a ResponseInfo built from the ad's response. show() attaches
 * the ad view to the container. pause, resume and clearAd save and restore the music stream
 * volume. clearAd also destroys the ad and the view and drops the layout and helper, so
 * loadNativeWithCustomBinding must be called again before another load.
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
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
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

public class AdmobAdNativeCustomBindingLoader implements INativeCustomBindingLoader {
    /**
     * Set only when the context passed to loadNativeWithCustomBinding is an Activity; it is the
     * context for the NativeAdView and the AdLoader.
     */
    private Activity      activity;
    /**
     * Container that show() adds the ad view to, and that clearAd removes it from.
     */
    private LinearLayout  rootView;
    /**
     * Caller's layout; each load moves it inside the new NativeAdView. clearAd sets it to null.
     */
    private View          customLayout;
    private NativeAdBindingHelper nativeAdBindingHelper;

    /**
     * Ad currently bound to the view; a newer ad or clearAd destroys it.
     */
    private NativeAd nativeAd;
    /**
     * Recreated on every load. When clearAd has set it to null, ads that arrive afterwards are
     * destroyed instead of being shown.
     */
    private NativeAdView nativeAdView;

    private AudioManager audioManager;
    /**
     * Music stream volume saved at load time and by pause, then written back by resume and
     * clearAd.
     */
    private int appCurrentVolume = 0;


    // ============================================================ Constructor

    public AdmobAdNativeCustomBindingLoader() {
    }
    @Override
    public void loadNativeWithCustomBinding(Context context, String adUnitId, LinearLayout container, View customLayout, NativeAdBindingHelper nativeAdBindingHelper, IAdNativeAdListener listener) {
        // Calls getClass() on the context and the listener, so a null listener throws here before
        // any other work.
        LogUtils.d("AdmobAdNativeCustomBindingLoader.loadNativeWithCustomBinding("+ context.getClass().getSimpleName()+", "+adUnitId+", "+ listener.getClass().getSimpleName()+");");

        // The volume is captured before the Activity check, so a later clearAd or resume restores
        // this value.
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        appCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // With a non-Activity context the call logs a warning and returns, and the listener gets
        // no callback at all.
        if(context instanceof Activity) {
            activity = (Activity) context;
        } else {
            LogUtils.w("context not an Activity.");
            return;
        }
        rootView = container;
        this.customLayout = customLayout;
        this.nativeAdBindingHelper = nativeAdBindingHelper;

        // Read on the calling thread and handed to the background thread as an effectively final
        // local.
        float volume = VolumeUtil.getAppVolume();
        // SDK initialization and the app volume setting run on their own thread while the ad
        // request below starts at once; the request does not wait for either.
        new Thread(()-> {
            MobileAds.initialize(context, initializationStatus -> {
                LogUtils.d("statusCode: " + initializationStatus.toString());
            });
            LogUtils.d("[VolumeUtil] getAppVolume(): "+volume);
            MobileAds.setAppVolume(volume);
        }).start();

        loadNativeAd(adUnitId, listener);
    }

    //============================================================ 공통요소
    private void loadNativeAd(String adUnitId, IAdNativeAdListener listener) {
        // Creating and reparenting views must happen on the main thread, so the whole load is
        // wrapped in a Runnable.
        Runnable runnable = () -> {
            // An ad view of an earlier load is destroyed and detached before it is replaced.
            if(nativeAdView != null) {
                nativeAdView.destroy();
                if(nativeAdView.getParent() != null)
                    ((ViewGroup)nativeAdView.getParent()).removeView(nativeAdView);
            }
            nativeAdView = new NativeAdView(activity);
            // Full width of the parent and only as tall as its content.
            nativeAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A View can have only one parent and addView throws if it already has one, so the
            // layout is first detached from its previous ad view.
            if(customLayout.getParent() != null)
                ((ViewGroup)customLayout.getParent()).removeView(customLayout);

            nativeAdView.addView(customLayout);

            // The mute state is read at each load, so a later change in the app's mute setting
            // takes effect on the next request.
            boolean isMute = VolumeUtil.isAppMuted();
            LogUtils.d("[VolumeUtil] isAppMuted(): "+isMute);
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(isMute).build();

            AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                    .withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY).setVideoOptions(videoOptions).build())
                    .forNativeAd(ad -> notifyAdLoaded(listener, ad))
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.d("AdmobAdNativeCustomBindingLoader.onAdClicked()");
                            listener.onAdClicked();
                        }
                        @Override
                        public void onAdClosed() {
                            LogUtils.d("AdmobAdNativeCustomBindingLoader.onAdClosed()");
                            listener.onAdClosed();
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Passes the SDK's error code and message to the listener without
                            // logging them.
                            listener.onAdLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
                        }
                    })
                    .build();

            AdRequest.Builder requestBuilder = new AdRequest.Builder();

            adLoader.loadAd(requestBuilder.build());
        };
        // On the main thread the load starts inline. From any other thread it is posted, so this
        // method returns before the request is made.
        if(android.os.Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }
    }

    /**
     * Binds the ad before notifying the listener, so the listener sees an already populated view;
     * the ResponseInfo it receives may be null.
     */
    private void notifyAdLoaded(IAdNativeAdListener listener, NativeAd nativeAd) {
        populateNativeAdView(nativeAd);
        ResponseInfo responseInfo = buildResponseInfo(nativeAd);
        listener.onAdLoaded(responseInfo);
    }

    private void populateNativeAdView(NativeAd nativeAd) {
        // If clearAd() ran before the ad arrived, the ad is destroyed instead of bound and kept,
        // but the listener is still notified.
        if(nativeAdView == null) {
            nativeAd.destroy();
            return;
        }
        // An ad from an earlier load on this loader is destroyed once its replacement arrives.
        if(this.nativeAd != null)
            this.nativeAd.destroy();

        this.nativeAd = nativeAd;
        // The asset views are registered on the ad view before setNativeAd hands it the ad.
        bindNativeAd(nativeAdView, nativeAd, customLayout);
        nativeAdView.setNativeAd(this.nativeAd);
    }

    /**
     * Returns null when the ad carries no response info; otherwise copies the mediation and
     * adapter details into the SDK's own ResponseInfo type.
     */
    private ResponseInfo buildResponseInfo(NativeAd nativeAd) {
        if(nativeAd == null || nativeAd.getResponseInfo() == null)
            return null;

        ResponseInfo responseInfo = new ResponseInfo();
        responseInfo.setMediationProvider("admob");
        responseInfo.setAdNetworkName(nativeAd.getResponseInfo().getMediationAdapterClassName());
        responseInfo.setResponseId(nativeAd.getResponseInfo().getResponseId());

        com.google.android.gms.ads.ResponseInfo info = nativeAd.getResponseInfo();
        // Adapter-level fields are filled only when a loaded adapter response exists; otherwise
        // they keep their defaults.
        if (info.getLoadedAdapterResponseInfo() != null) {
            AdapterResponseInfo adapterResponseInfo = info.getLoadedAdapterResponseInfo();
            responseInfo.setNetworkInstanceName(adapterResponseInfo.getAdSourceInstanceName());
            responseInfo.setNetworkInstanceId(adapterResponseInfo.getAdSourceInstanceId());
            responseInfo.setAdSourceName(adapterResponseInfo.getAdSourceName());
            responseInfo.setAdSourceId(adapterResponseInfo.getAdSourceId());
            responseInfo.setAdapterClassName(adapterResponseInfo.getAdapterClassName());
            responseInfo.setLatencyMillis(adapterResponseInfo.getLatencyMillis());
            responseInfo.setCredentials(adapterResponseInfo.getCredentials());
        }
        // The response extras bundle is copied key by key into a plain HashMap for the SDK's
        // ResponseInfo.
        BaseBundle bundle = info.getResponseExtras();
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        responseInfo.setResponseExtras(map);
        return responseInfo;
    }

    /**
     * Video events are only logged; without video content, only a debug line is written.
     */
    private void setupVideoController(VideoController videoController) {
        if(videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoLifecycleLogger());
        } else {
            LogUtils.d("native ad "+" doesn't have mediaView(video content).");
        }
    }

    //============================================================ include Media
    /**
     * (Admob) Binds the views of the custom layout to the NativeAdView so they are tracked by the Google Mobile Ads SDK.
     */
    public void bindNativeAd(NativeAdView adView, NativeAd nativead, View customLayout) {
        // Every asset block below follows one rule. An id of 0 or a view not found in the layout
        // skips the asset. A found view is registered with the ad view even when the asset is
        // null, and is then hidden with GONE. Example: a nonzero title id with a null headline
        // leaves the title view registered but not visible.
        String headline = nativead.getHeadline();
        String body = nativead.getBody();
        String callToAction = nativead.getCallToAction();
        NativeAd.Image icon = nativead.getIcon();

        if(nativeAdBindingHelper.getTitleViewId() != 0) {
            TextView titleView = customLayout.findViewById(nativeAdBindingHelper.getTitleViewId());
            if(titleView != null) {
                adView.setHeadlineView(titleView);
                if (headline != null) {
                    LogUtils.d("titleView: " + headline);
                    titleView.setText(headline);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.d("native ad doesn't have headline.");
                    titleView.setVisibility(View.GONE);
                }
            }
        }

        if(nativeAdBindingHelper.getBodyViewId() != 0) {
            TextView bodyView = customLayout.findViewById(nativeAdBindingHelper.getBodyViewId());
            if (bodyView != null) {
                adView.setBodyView(bodyView);
                if (body != null) {
                    LogUtils.d("bodyView: " + body);
                    bodyView.setText(body);
                    bodyView.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.d("native ad doesn't have body.");
                    bodyView.setVisibility(View.GONE);
                }
            }
        }

        if(nativeAdBindingHelper.getCallToActionViewId() != 0) {
            Button callToActionView = customLayout.findViewById(nativeAdBindingHelper.getCallToActionViewId());
            if (callToActionView != null) {
                adView.setCallToActionView(callToActionView);
                if (callToAction != null) {
                    LogUtils.d("callToActionView: " + callToAction);
                    callToActionView.setText(callToAction);
                    callToActionView.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.d("native ad doesn't have callToActionView.");
                    callToActionView.setVisibility(View.GONE);
                }
            }
        }

        if(nativeAdBindingHelper.getIconViewId() != 0) {
            ImageView iconView = customLayout.findViewById(nativeAdBindingHelper.getIconViewId());
            if (iconView != null) {
                adView.setIconView(iconView);
                if (icon != null) {
                    iconView.setImageDrawable(icon.getDrawable());
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }

        if(nativeAdBindingHelper.getMediaViewId() != 0) {
            // The media slot can be any ViewGroup; it serves as a container rather than as the
            // MediaView itself.
            ViewGroup mediaView = customLayout.findViewById(nativeAdBindingHelper.getMediaViewId());
            if (mediaView != null) {
                // a new MediaView is created and placed inside the layout's media container
                com.google.android.gms.ads.nativead.MediaView admobMediaView = new com.google.android.gms.ads.nativead.MediaView(nativeAdBindingHelper.getContext());
                adView.setMediaView(admobMediaView);
                if (nativead.getMediaContent() != null) {
                    admobMediaView.setMediaContent(nativead.getMediaContent());
                    admobMediaView.setVisibility(View.VISIBLE);

                    // Video content gets the lifecycle logger, images are center-cropped, and
                    // media with neither is hidden.
                    if(nativead.getMediaContent().hasVideoContent()) {
                        setupVideoController(nativead.getMediaContent().getVideoController());
                    } else if(nativead.getMediaContent().getMainImage() != null) {
                        LogUtils.d("native ad has mediaView(image content).");
                        admobMediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        LogUtils.d("native ad doesn't have mediaView(image content).");
                        admobMediaView.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils.d("native ad doesn't have mediaView.");
                    admobMediaView.setVisibility(View.GONE);
                }
                // The MediaView is added after its content and visibility are set. MediaViews of
                // earlier binds are removed; the container's other children are left in place.
                for(int i = mediaView.getChildCount() - 1; i >= 0; i--) {
                    if(mediaView.getChildAt(i) instanceof com.google.android.gms.ads.nativead.MediaView)
                        mediaView.removeViewAt(i);
                }
                mediaView.addView(admobMediaView);
            }
        }
    }

    @Override
    public void setGeocoder(double longitude, double latitude) { new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api."); }

    @Override
    public void setRegion(String region) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setMediaUid(String mediaUid) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    /**
     * Always returns null.
     */
    @Override
    public String getMediaUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setPublisherUid(String publisherUid) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void show() {
        // Checked here before posting, and again inside the Runnable, because clearAd may clear
        // either field before a posted Runnable runs.
        if(nativeAdView != null && rootView != null) {
            Runnable runnable = () -> {
                // move the nativeAdView into the container unless it is already attached there
                if (nativeAdView != null && rootView != null) {
                    ViewParent parent = nativeAdView.getParent();
                    // If the view is already inside the container, nothing changes. Otherwise it
                    // is moved from its current parent and added after the container's existing
                    // children.
                    if (parent != rootView) {
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(nativeAdView);
                        } else if (parent != null) {
                            LogUtils.d("AdmobNativeAdView has unexpected parent: " + parent.getClass().getName());
                        }
                        rootView.addView(nativeAdView);
                    }
                }
            };
            if(android.os.Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                (new Handler(Looper.getMainLooper())).post(runnable);
            }
        }
    }

    @Override
    public void pause() {
        // Acts only once an ad is held. It records the current music volume, then sets the
        // device's music stream to 0, which affects more than the ad.
        if(nativeAd != null && audioManager != null) {
            appCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE );
        }
    }

    @Override
    public void resume() {
        // Writes back the volume saved by the last pause, or the one captured at load if pause was
        // never called. Example: volume 7 at pause, 0 while paused, then 7 again here.
        if(nativeAd != null && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, appCurrentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE );
        }
    }

    @Override
    public void clearAd() {
        // Teardown order matters. The volume is restored first, then the asset views are
        // unregistered. Only after that are the ad and the view destroyed, and the view is removed
        // from the container.
        Runnable runnable = () -> {
            if(audioManager != null)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, appCurrentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE );

            if(nativeAdView != null)
                unbindNativeAd(nativeAdView);

            if(nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }

            if (nativeAdView != null) {
                // Removing all children detaches the caller's layout from the view before it is
                // destroyed.
                nativeAdView.removeAllViews();
                nativeAdView.destroy();
                if(rootView != null)
                    rootView.removeView(nativeAdView);
                nativeAdView = null;
            }
            customLayout = null;
            // With the layout and helper set to null, loadNativeAd and bindNativeAd cannot run
            // until loadNativeWithCustomBinding supplies new ones.
            nativeAdBindingHelper = null;
        };
        if(android.os.Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }
    }

    /**
     * (Admob) Unbinds the asset views from the NativeAdView.
     *
     * @param adView The native ad view to unbind
     */
    public void unbindNativeAd(NativeAdView adView) {
        // Clears all five asset registrations on the ad view; the views themselves stay in the
        // layout.
        LogUtils.d("DorviTiaNativeAdBinder.unbindNativeAd()");
        adView.setHeadlineView(null);
        adView.setBodyView(null);
        adView.setCallToActionView(null);
        adView.setIconView(null);
        adView.setMediaView(null);
    }
}
