/*
 * Loads one AdMob native ad into an inflated template layout and places that layout inside a
 * caller-supplied RelativeLayout. loadNative saves the music-stream volume, starts SDK
 * initialization on a background thread, inflates the template, and then builds and starts an
 * AdLoader on the main thread. When an ad arrives it is bound to the template's asset views,
 * styled, and reported to the listener together with a ResponseInfo built from the SDK's response
 * data. show attaches the template to rootView, clearAd tears everything down, and pause and
 * resume mute and restore the device music stream while an ad is held. The fields are state shared
 * by all these calls, so show, pause and resume have nothing to act on until loadNative has run
 * with an Activity context.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;

import net.dorvitia.sdk.R;
import net.dorvitia.sdk.core.ads.NativeTemplateStyle;
import net.dorvitia.sdk.core.enums.NATIVE_TEMPLATE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdNativeAdListener;
import net.dorvitia.sdk.core.interfaces.INativeTemplateLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

/**
 * Holds at most one template view and one NativeAd at a time, and all view work is funnelled onto
 * the main looper.
 */
public class AdmobAdNativeTemplateLoader implements INativeTemplateLoader {
    /**
     * Obtained in loadNative and null before it, which is why clearAd, pause and resume check it.
     */
    private AudioManager audioManager;
    /**
     * Music-stream volume saved at load time and again by pause. resume and clearAd write it back,
     * so it is the level to return to after muting.
     */
    private int appCurrentVolume = 0;
    /**
     * Container that show adds the template view to and clearAd removes it from.
     */
    private RelativeLayout rootView;
    /**
     * Set by inflateTemplate and nulled by clearAd. populateNativeAdView treats null here as a
     * cleared loader and discards a late ad.
     */
    private NativeAdView nativeAdView;
    /**
     * The ad currently bound to the template. pause and resume act only while it is non-null.
     */
    private NativeAd nativeAd;
    /**
     * Set only by the six-argument loadNative and never cleared, so a later five-argument load
     * keeps the last style. When it is null, applyTemplateStyle changes nothing.
     */
    private NativeTemplateStyle templateStyle;
    /**
     * Needed both to inflate the template layout and to build the AdLoader.
     */
    private Activity activity;

    /**
     * The style is stored before delegating because it is only read later, from the ad callback,
     * when the loaded ad is populated.
     */
    @Override
    public void loadNative(Context context,
                           String adUnitId,
                           RelativeLayout rootView,
                           NATIVE_TEMPLATE template,
                           net.dorvitia.sdk.core.ads.NativeTemplateStyle templateStyle,
                           IAdNativeAdListener listener
                           ) {
        LogUtils.d("AdmobAdNativeTemplateLoader.loadNative(" + context.getClass().getSimpleName() + ", " + adUnitId + ", " +  listener.getClass().getSimpleName()+ ", with style);" );
        this.templateStyle = templateStyle;
        loadNative(context, adUnitId, rootView, template, listener);
    }

    /**
     * The volume lines run before the Activity check, so a non-Activity context still records the
     * volume, but nothing is inflated and no ad is requested.
     */
    @Override
    public void loadNative(Context context,
                           String adUnitId,
                           RelativeLayout rootView,
                           NATIVE_TEMPLATE
                           template,
                           IAdNativeAdListener listener) {
        LogUtils.d("AdmobAdNativeTemplateLoader.loadNative(" + context.getClass().getSimpleName() + ", " + adUnitId + ", " +  listener.getClass().getSimpleName() + ");" );
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Saved here so that clearAd or resume can restore this level after pause has muted the
        // stream.
        appCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (context instanceof Activity) {
            this.activity = (Activity)context;
            this.rootView = rootView;
            // The app volume is read on the calling thread and captured as a final local so the
            // background lambda can use it.
            final float appVolume = VolumeUtil.getAppVolume();

            // initialize mobile ads sdk
            Thread thread = new Thread(() -> {
                // Initialize the Google Mobile Ads SDK on a background thread.
                MobileAds.initialize(context, initializationStatus -> LogUtils.d("statusCode: " + initializationStatus.toString()));

                LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
                MobileAds.setAppVolume(appVolume);
            });
            // Initialization runs concurrently; inflation and the ad request below do not wait for
            // it to finish.
            thread.start();

            // Inflation happens before the request, so nativeAdView already exists when the ad
            // callback reaches populateNativeAdView. It depends on activity being set just above.
            inflateTemplate(template);
            loadNativeAd(adUnitId, listener);
        } else {
            LogUtils.w("context not an Activity.");
            return;
        }
    }

    /**
     * Order matters. The volume is restored first, asset views are unregistered before the ad is
     * destroyed, and then the view is emptied, destroyed and detached. Both fields end up null, so
     * an ad that arrives afterwards is destroyed rather than shown.
     */
    @Override
    public void clearAd() {
        Runnable r = new Runnable() {
            public void run() {
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, appCurrentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                if (nativeAdView != null) {
                    unbindNativeAd(nativeAdView);
                }

                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }

                if (nativeAdView != null) {
                    nativeAdView.removeAllViews();
                    nativeAdView.destroy();

                    if (rootView != null) {
                        rootView.removeView(nativeAdView);
                    }
                    nativeAdView = null;
                }
            }
        };

        // Runs inline on the main thread and otherwise posts. When the teardown is posted, clearAd
        // returns before it has happened.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(r);
        }
    }

    /**
     * Always returns null to the caller.
     */
    @Override
    public String getMediaUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    /**
     * Always returns null to the caller.
     */
    @Override
    public String getPublisherUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    /**
     * Acts only while an ad is held. Example: with the stream at 7, pause saves 7 and sets the
     * stream to 0, and resume later sets it back to 7.
     */
    @Override
    public void pause() {
        if (nativeAd != null) {
            if (audioManager != null) {
                appCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // FLAG_REMOVE_SOUND_AND_VIBRATE keeps the volume change itself from producing a
                // sound or vibration.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    /**
     * Writes back whatever pause last saved, or the load-time volume if pause has not run since
     * loading.
     */
    @Override
    public void resume() {
        if (nativeAd != null) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, appCurrentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    /**
     * The arguments are ignored and nothing in this loader stores them; the three setters below
     * behave the same way.
     */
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
        // Checked twice because the runnable may be posted, and clearAd can null either field
        // before it runs.
        if (nativeAdView != null && rootView != null) {
            Runnable r = new Runnable() {
                public void run() {
                    if (nativeAdView != null && rootView != null) {
                        ViewParent parentView = nativeAdView.getParent();
                        // If the view is already a child of rootView nothing happens, so repeated
                        // show calls never add it twice.
                        if (parentView != rootView) {
                            // A View can have only one parent, and addView throws
                            // IllegalStateException otherwise, so the view is detached from any
                            // other ViewGroup first.
                            if (parentView instanceof ViewGroup) {
                                ((ViewGroup) parentView).removeView(nativeAdView);
                            } else if (null != parentView) {
                                LogUtils.d("AdmobNativeAdView has unexpected parent: " + parentView.getClass().getName());
                            }
                            // The ad view is wrap-content and centered horizontally inside
                            // rootView.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            rootView.addView(nativeAdView, layoutParams);
                        }
                    }
                }
            };

            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(r);
            }
        }
    }

    /**
     * SMALL and DEFAULT share the small layout. Inflating with a null root leaves the view without
     * a parent until show adds it. The casts require each layout's root element to be a
     * NativeAdView, and any value not listed leaves nativeAdView as it was.
     */
    private void inflateTemplate(NATIVE_TEMPLATE template) {
        switch(template) {
            case SMALL:
                // intentional fall-through.
            case DEFAULT:
                nativeAdView = (NativeAdView)activity.getLayoutInflater().inflate(R.layout.native_template_small, null);
                break;
            case MEDIUM:
                nativeAdView = (NativeAdView)activity.getLayoutInflater().inflate(R.layout.native_template_medium, null);
                break;
            case FULLSCREEN:
                nativeAdView = (NativeAdView)activity.getLayoutInflater().inflate(R.layout.native_template_fullscreen, null);
                break;
        }
    }

    /**
     * The mute flag is read on the calling thread. The AdLoader is then built and started on the
     * main thread, using the same inline-or-post pattern as clearAd and show.
     */
    private void loadNativeAd(String adUnitId, IAdNativeAdListener listener) {
        final boolean isAppMuted = VolumeUtil.isAppMuted();
        Runnable r = new Runnable() {
            // The view is populated before the listener is told, so onAdLoaded sees a bound
            // template. The ResponseInfo passed along may be null.
            private void handleNativeAd(IAdNativeAdListener listener, NativeAd nativeAd) {
                populateNativeAdView(nativeAd);
                listener.onAdLoaded(buildResponseInfo(nativeAd));
            }

            public void run() {
                LogUtils.d("[VolumeUtil] isAppMuted(): " + isAppMuted);

                // Video starts muted exactly when the app is muted.
                final VideoOptions videoOptions = new VideoOptions.Builder()
                        // Start muted option
                        .setStartMuted(isAppMuted).build();

                // Any media aspect ratio is accepted. Each delivered ad goes through
                // handleNativeAd, and the AdListener forwards clicks, closes and failures to the
                // caller's listener.
                AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                                .setVideoOptions(videoOptions)
                                .build())
                        .forNativeAd(nativeAd -> handleNativeAd(listener, nativeAd))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                LogUtils.d("AdmobNativeAdView.onAdClicked()");
                                listener.onAdClicked();
                            }

                            @Override
                            public void onAdClosed() {
                                LogUtils.d("AdmobNativeAdView.onAdClosed()");
                                listener.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Only the error code and message are forwarded; nothing held by
                                // the loader is cleared when a load fails.
                                listener.onAdLoadFailed(adError.getCode(), adError.getMessage());
                            }
                        })
                        .build();

                // A plain request with no extras or targeting set.
                AdRequest adRequest = new AdRequest.Builder().build();

                adLoader.loadAd(adRequest);

            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(r);
        }
    }

    /**
     * With no template view (clearAd() ran before the ad arrived), the ad is destroyed, not kept.
     * Otherwise the previously held ad is destroyed, so at most one ad is held.
     */
    private void populateNativeAdView(NativeAd nativeAd) {
        if (nativeAdView == null) {
            nativeAd.destroy();
            return;
        }

        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;

        // Asset views are registered by bindNativeAd before setNativeAd hands the ad to the view,
        // and the style is applied last, once the text is in place.
        bindNativeAd(nativeAdView, nativeAd);
        nativeAdView.setNativeAd(this.nativeAd);
        applyTemplateStyle();
    }

    /**
     * Looks up each asset view by id and skips any the chosen layout lacks. Views that are found
     * are registered with nativeAdView, then filled, hidden or blanked depending on whether the ad
     * supplies that asset.
     */
    private void bindNativeAd(NativeAdView nativeAdView, NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        // A missing headline hides the view with GONE, but the view stays registered as the
        // headline view.
        TextView headlineView = nativeAdView.findViewById(R.id.headline);
        if (headlineView != null) {
            nativeAdView.setHeadlineView(headlineView);
            if (headline != null) {
                LogUtils.d("headline: " + headline);
                headlineView.setText(headline);
                headlineView.setVisibility(View.VISIBLE);
            } else {
                LogUtils.d("native ad doesn't have headline.");
                headlineView.setVisibility(View.GONE);
            }
        }

        // info holds the secondary text. It is the store when only a store is present, otherwise
        // the advertiser if non-empty, otherwise empty. Example: store set and advertiser empty
        // gives store; both set gives advertiser.
        String info = "";
        TextView adInfoView = nativeAdView.findViewById(R.id.secondary);
        if (adInfoView != null) {
            if (adHasOnlyStore(nativeAd)) {
                nativeAdView.setStoreView(adInfoView);
                info = store;
            } else if (!TextUtils.isEmpty(advertiser)) {
                nativeAdView.setAdvertiserView(adInfoView);
                info = advertiser;
            }
        }

        // The rating bar is disabled so it only displays the value and cannot be changed.
        RatingBar starRatingView = nativeAdView.findViewById(R.id.rating);
        if (null != starRatingView) {
            starRatingView.setEnabled(false);

            // A positive rating takes the secondary slot. Example: 4.5 hides the secondary text
            // and shows 4.5 stars, while null or 0 shows info instead. The secondary text is
            // written only inside this block, so a layout with no rating view never has it set.
            if (null != starRating && starRating > 0) {
                adInfoView.setVisibility(View.GONE);
                starRatingView.setVisibility(View.VISIBLE);
                starRatingView.setRating(starRating.floatValue());
                nativeAdView.setStarRatingView(starRatingView);
            } else {
                adInfoView.setText(info);
                adInfoView.setVisibility(View.VISIBLE);
                starRatingView.setVisibility(View.GONE);
            }
        }

        // A null body becomes INVISIBLE rather than GONE, so its space in the layout is kept.
        TextView bodyView = nativeAdView.findViewById(R.id.body);
        if (bodyView != null) {
            nativeAdView.setBodyView(bodyView);
            if (body == null) {
                LogUtils.d("native ad doesn't have body.");
                bodyView.setVisibility(View.INVISIBLE);
                bodyView.setText("");
            } else {
                LogUtils.d("bodyView: " + body);
                bodyView.setVisibility(View.VISIBLE);
                bodyView.setText(body);
            }
        }

        // The call-to-action view uses the same rule as the body: INVISIBLE with empty text when
        // the ad has none.
        Button ctaView = nativeAdView.findViewById(R.id.callToAction);
        if (ctaView != null) {
            nativeAdView.setCallToActionView(ctaView);
            if (cta == null) {
                LogUtils.d("native ad doesn't have callToActionView.");
                ctaView.setVisibility(View.INVISIBLE);
                ctaView.setText("");
            } else {
                LogUtils.d("callToActionView: " + cta);
                ctaView.setVisibility(View.VISIBLE);
                ctaView.setText(cta);
            }
        }

        // Clipping to the outline lets the view's background shape trim the icon. A missing icon
        // collapses the view with GONE.
        ImageView iconView = nativeAdView.findViewById(R.id.icon);
        if (iconView != null) {
            iconView.setClipToOutline(true);
            nativeAdView.setIconView(iconView);
            if (icon == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon.getDrawable());
            }
        }

        // With media present, video content gets the controller setup and an image gets
        // center-crop scaling. Media with neither, or no media at all, is hidden.
        MediaView mediaView = nativeAdView.findViewById(R.id.media);
        if (mediaView != null) {
            nativeAdView.setMediaView(mediaView);
            if (nativeAd.getMediaContent() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
                mediaView.setVisibility(View.VISIBLE);
                if (nativeAd.getMediaContent().hasVideoContent()) {
                    setupVideoController(nativeAd.getMediaContent().getVideoController());
                } else if (nativeAd.getMediaContent().getMainImage() != null) {
                    LogUtils.d("native ad has mediaView(image content).");
                    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    return;
                } else {
                    LogUtils.d("native ad doesn't have mediaView(image content).");
                    mediaView.setVisibility(View.GONE);
                }
            } else {
                LogUtils.d("native ad doesn't have mediaView.");
                mediaView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the headline, body, call-to-action, icon and media registrations. clearAd calls it
     * before the ad is destroyed.
     */
    public void unbindNativeAd(NativeAdView nativeAdView) {
        LogUtils.d("DorviTiaNativeAdBinder.unbindNativeAd()");
        nativeAdView.setHeadlineView(null);
        nativeAdView.setBodyView(null);
        nativeAdView.setCallToActionView(null);
        nativeAdView.setIconView(null);
        nativeAdView.setMediaView(null);
    }

    /**
     * TextUtils.isEmpty treats null as empty. The result is true only for a non-empty store paired
     * with a null or empty advertiser.
     */
    private boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Each attribute is applied only when it is set, meaning non-null or, for sizes, greater than
     * 0. Example: a primary size of 0 keeps the layout's own size. Primary maps to the headline,
     * tertiary to the body, and the main background goes on the whole ad view.
     */
    private void applyTemplateStyle() {
        if (templateStyle != null) {
            TextView primaryTextView = nativeAdView.findViewById(R.id.headline);
            if (primaryTextView != null) {
                if (templateStyle.getPrimaryTextTypeface() != null) {
                    primaryTextView.setTypeface(templateStyle.getPrimaryTextTypeface());
                }
                if (templateStyle.getPrimaryTextSize()> 0) {
                    primaryTextView.setTextSize(templateStyle.getPrimaryTextSize());
                }
                if (templateStyle.getPrimaryTextTypefaceColor()!= null) {
                    primaryTextView.setTextColor(templateStyle.getPrimaryTextTypefaceColor());
                }
                if (templateStyle.getPrimaryTextBackgroundColor() != null) {
                    primaryTextView.setBackground(templateStyle.getPrimaryTextBackgroundColor());
                }
            }

            TextView secondaryTextView = nativeAdView.findViewById(R.id.secondary);
            if (secondaryTextView != null) {
                if (templateStyle.getSecondaryTextTypeface() != null) {
                    secondaryTextView.setTypeface(templateStyle.getSecondaryTextTypeface());
                }
                if (templateStyle.getSecondaryTextSize() > 0) {
                    secondaryTextView.setTextSize(templateStyle.getSecondaryTextSize());
                }
                if (templateStyle.getSecondaryTextTypefaceColor() != null) {
                    secondaryTextView.setTextColor(templateStyle.getSecondaryTextTypefaceColor());
                }
                if (templateStyle.getSecondaryTextBackgroundColor() != null) {
                    secondaryTextView.setBackground(templateStyle.getSecondaryTextBackgroundColor());
                }
            }

            TextView tertiaryTextView = nativeAdView.findViewById(R.id.body);
            if (tertiaryTextView != null) {
                if (templateStyle.getTertiaryTextTypeface() != null) {
                    tertiaryTextView.setTypeface(templateStyle.getTertiaryTextTypeface());
                }
                if (templateStyle.getTertiaryTextSize()> 0) {
                    tertiaryTextView.setTextSize(templateStyle.getTertiaryTextSize());
                }
                if (templateStyle.getTertiaryTextTypefaceColor()!= null) {
                    tertiaryTextView.setTextColor(templateStyle.getTertiaryTextTypefaceColor());
                }
                if (templateStyle.getTertiaryTextBackgroundColor()!= null) {
                    tertiaryTextView.setBackground(templateStyle.getTertiaryTextBackgroundColor());
                }
            }

            Button ctaTextView = nativeAdView.findViewById(R.id.callToAction);
            if (ctaTextView != null) {
                if (templateStyle.getCallToActionTextTypeface() != null) {
                    ctaTextView.setTypeface(templateStyle.getCallToActionTextTypeface());
                }
                if (templateStyle.getCallToActionTextSize() > 0) {
                    ctaTextView.setTextSize(templateStyle.getCallToActionTextSize());
                }
                if (templateStyle.getCallToActionTypefaceColor() != null) {
                    ctaTextView.setTextColor(templateStyle.getCallToActionTypefaceColor());
                }
                if (templateStyle.getCallToActionBackgroundColor() != null) {
                    ctaTextView.setBackground(templateStyle.getCallToActionBackgroundColor());
                }
            }

            if (templateStyle.getMainBackgroundColor() != null) {
                nativeAdView.setBackground(templateStyle.getMainBackgroundColor());
            }
        }
    }

    /**
     * Returns null when the ad or its SDK response info is missing, and handleNativeAd passes that
     * null on to onAdLoaded.
     */
    private ResponseInfo buildResponseInfo(NativeAd nativeAd) {
        if (null != nativeAd && null != nativeAd.getResponseInfo()) {
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setMediationProvider("admob");
            // Taken from the mediation adapter class name of the network that served the ad.
            responseInfo.setAdNetworkName(nativeAd.getResponseInfo().getMediationAdapterClassName());   // class name of network that returned the ad
            responseInfo.setResponseId(nativeAd.getResponseInfo().getResponseId());

            com.google.android.gms.ads.ResponseInfo gmsResponseInfo = nativeAd.getResponseInfo();
            // When the SDK reports no loaded adapter, the instance, source, adapter, latency and
            // credentials fields are left unset.
            if (null != gmsResponseInfo.getLoadedAdapterResponseInfo()) {
                AdapterResponseInfo adapterResponseInfo = gmsResponseInfo.getLoadedAdapterResponseInfo();
                responseInfo.setNetworkInstanceName(adapterResponseInfo.getAdSourceInstanceName());
                responseInfo.setNetworkInstanceId(adapterResponseInfo.getAdSourceInstanceId());
                responseInfo.setAdSourceName(adapterResponseInfo.getAdSourceName());
                responseInfo.setAdSourceId(adapterResponseInfo.getAdSourceId());
                responseInfo.setAdapterClassName(adapterResponseInfo.getAdapterClassName());
                responseInfo.setLatencyMillis(adapterResponseInfo.getLatencyMillis());
                responseInfo.setCredentials(adapterResponseInfo.getCredentials());
            }

            gmsResponseInfo.getResponseExtras();
            {
                // Each bundle entry is copied into a HashMap so that callers receive a plain map
                // instead of the SDK bundle.
                BaseBundle responseExtras = gmsResponseInfo.getResponseExtras();
                HashMap<String, Object> extras = new HashMap<>();
                for (String key : responseExtras.keySet()) {
                    extras.put(key, responseExtras.get(key));
                }
                responseInfo.setResponseExtras(extras);
            }

            return responseInfo;
        } else {
            return null;
        }
    }

    /**
     * Called only when the media content reports video. The controller is checked again, and
     * lifecycle callbacks are attached only if it also has video content.
     */
    private void setupVideoController(VideoController videoController) {
        if (videoController.hasVideoContent()) {
            LogUtils.d("native ad has mediaView(video content).");
            videoController.setVideoLifecycleCallbacks(new VideoLifecycleLogger());
        } else {
            LogUtils.d("native ad  doesn't have mediaView(video content).");
        }
    }

}
