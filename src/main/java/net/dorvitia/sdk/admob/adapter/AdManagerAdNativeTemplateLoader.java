/*
 * Loads a Google Mobile Ads native ad with an Ad Manager request, binds its assets into an
 * inflated template layout, optionally restyles it, and places it in a RelativeLayout supplied by
 * the caller. loadNative records the Activity and root layout and starts SDK initialization on a
 * background thread. It then inflates the template and builds the request on the main thread. When
 * the ad arrives, populateNativeAdView fills the view and the listener gets a ResponseInfo built
 * from the ad. show attaches the view, and clearAd destroys the ad and view and restores the music
 * volume. All methods share the fields, so loadNative must run before show or pause can do
 * anything.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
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
 * adapter class used by NativeTemplate.
 */
public class AdManagerAdNativeTemplateLoader implements INativeTemplateLoader {
    // Instances of admob
    private Activity activity;                  // Activity used by context.

    /**
     * The ad currently bound to nativeAdView. populateNativeAdView replaces it, destroying the old
     * one first, and clearAd sets it to null; pause and resume do nothing while it is null.
     */
    private NativeAd nativeAd;                  // admob NativeAd.
    /**
     * Null until inflateTemplate runs and again after clearAd. populateNativeAdView treats null as
     * the sign that a late ad must be discarded, and show treats it as nothing to display.
     */
    private NativeAdView nativeAdView;          // admob NativeAdView(native template layout).
    /**
     * Set by loadNative and used by show to attach nativeAdView and by clearAd to detach it.
     */
    private RelativeLayout rootView;            // Parent view for "nativeAdView".

    // This instance supports a specified style.
    private NativeTemplateStyle templateStyle;   // style of template added by developer.

    // Instances used to adjust the volume of native video.
    private AudioManager audioManager;
    /**
     * Music stream volume in AudioManager index units. loadNative and pause save it, and resume
     * and clearAd write it back. For example, if the stream is at 7 when pause runs, the stream
     * goes to 0 and resume sets it back to 7.
     */
    private int appCurrentVolume = 0;

    /**
     * Stores the style before delegating. The plain overload never resets templateStyle, so a
     * style set once on this instance also applies to later loads made through the plain overload.
     */
    @Override
    public void loadNative(Context context, String adUnitId, RelativeLayout adLayout, NATIVE_TEMPLATE nativeTemplate, NativeTemplateStyle newTemplateStyle, IAdNativeAdListener listener) {
        LogUtils.d("AdManagerAdNativeTemplateLoader.loadNative(" + context.getClass().getSimpleName() + ", " + adUnitId + ", " + listener.getClass().getSimpleName() + ", with style);");
        templateStyle = newTemplateStyle;

        // Load through the plain overload; the stored style is applied once the ad is populated.
        loadNative(context, adUnitId, adLayout, nativeTemplate, listener);
    }

    @Override
    public void loadNative(Context context, String adUnitId, RelativeLayout adLayout, NATIVE_TEMPLATE nativeTemplate, IAdNativeAdListener listener) {
        // Both context and listener are dereferenced here, so neither may be null.
        LogUtils.d("AdManagerAdNativeTemplateLoader.loadNative(" + context.getClass().getSimpleName() + ", " + adUnitId + ", " + listener.getClass().getSimpleName() + ");");

        // Get AudioManager, so that we can set the audio volume of NativeAd.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Remember the current music stream volume.
        appCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Only an Activity can host the template.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // The volume has already been saved, but activity, rootView and nativeAdView stay
            // unset. show therefore returns at once, no request is sent, and the listener is never
            // called on this path.
            LogUtils.w("context not an Activity.");
            return;
        }

        // Kept for show, which adds the template to it, and for clearAd, which removes the
        // template from it.
        rootView = adLayout;

        // Initialize the Google Mobile Ads SDK on a background thread.
        float appVolume = VolumeUtil.getAppVolume();
        // Nothing waits for this thread. Template inflation and the ad request below can run
        // before initialize finishes, and setAppVolume runs only after the initialize call returns
        // on the background thread.
        new Thread(
                () ->
                        {
                            MobileAds.initialize(
                                    context,
                                    new OnInitializationCompleteListener() {
                                        @Override
                                        public void onInitializationComplete(InitializationStatus statusCode) {
                                            // The completion callback only logs; loading does not
                                            // depend on it.
                                            LogUtils.d("statusCode: " + statusCode.toString());
                                        }
                                    }
                            );

                            LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
                            // Applies the app volume that was read on the calling thread before
                            // the thread started.
                            MobileAds.setAppVolume(appVolume);
                        }
        ).start();

        // Get native template layout.
        inflateTemplate(nativeTemplate);
        // Request native ad.
        loadNativeAd(adUnitId, listener);
    }

    /** Set up the parameters after a successful ad is obtained. */
    private void bindNativeAd(NativeAdView adView, NativeAd nativeAd) {
        // Each asset is read once up front. Below, store is reused to hold whatever text the
        // secondary view should show, so it may end up holding the advertiser or an empty string.
        String store = nativeAd.getStore();                         // Get the store of nativeAd.
        String advertiser = nativeAd.getAdvertiser();               // Get the advertising name of nativeAd.
        String headline = nativeAd.getHeadline();                   // Get the headline of nativeAd.
        String body = nativeAd.getBody();                           // Get the body of nativeAd.
        String callToAction = nativeAd.getCallToAction();           // Get the cta text of nativeAd.
        Double starRating = nativeAd.getStarRating();               // Get the starRating of nativeAd.
        NativeAd.Image icon = nativeAd.getIcon();                   // Get the icon of nativeAd.

        // Apply Headline.
        TextView headlineView = adView.findViewById(R.id.headline);
        // For each asset, the template view is registered with the NativeAdView only if the layout
        // contains it. Missing text collapses the headline with GONE, so the layout reclaims its
        // space.
        if (headlineView != null) {
            adView.setHeadlineView(headlineView);
            if (headline != null) {
                LogUtils.d("headline: " + headline);

                headlineView.setText(headline);
                headlineView.setVisibility(View.VISIBLE);
            } else {
                LogUtils.d("native ad doesn't have headline.");

                headlineView.setVisibility(View.GONE);
            }
        }

        // Find the secondary text and rating views of the template.
        TextView secondaryTextView = null;
        RatingBar ratingBar;                                                // template has RatingBar ?
        // Example of the secondary text: store "S" with empty advertiser registers a store view
        // showing "S". Store "S" with advertiser "A" registers an advertiser view showing "A". If
        // both are empty, no view is registered and the text is "".
        secondaryTextView = adView.findViewById(R.id.secondary);

        // post-processing for nativeViews.
        if (secondaryTextView != null) {
            // nativeAd has store and doesn't have advertiser ? ( store value is an app name. )
            if (adHasOnlyStore(nativeAd)) {
                // Apply store value to secondaryTextView.
                adView.setStoreView(secondaryTextView);
            // nativeAd has an advertiser.
            } else if (!TextUtils.isEmpty(advertiser)) {
                // Apply advertiser value to secondaryTextView.
                adView.setAdvertiserView(secondaryTextView);
                // Update the store.
                store = advertiser;
            } else {
                // Not the distribution destination ( store ) and advertiser ( advertiser ).
                store = "";
            }
        } else {
            // Without a secondary view the text is blanked, and no store or advertiser view is
            // registered.
            store = "";
        }

        // The rating bar and the secondary text share one slot, and only one of them is made
        // visible.
        ratingBar = adView.findViewById(R.id.rating);
        if (ratingBar != null) {
            // Disabled so the rating is display-only and cannot be changed by touch.
            ratingBar.setEnabled(false);

            // Example: a rating of 4.5 shows the bar at 4.5 and hides the secondary text. A null
            // rating or 0.0 shows the store or advertiser text and hides the bar.
            if (starRating != null && starRating > 0.00) {
                // If starRating is above 0, hide secondaryTextView and show the rating instead.
                secondaryTextView.setVisibility(View.GONE);

                // Display ratingBar with rate value.
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(starRating.floatValue());
                // The star rating view is registered only when the bar is actually shown.
                adView.setStarRatingView(ratingBar);
            } else {
                // Otherwise display store or advertiser value for secondaryTextView.
                secondaryTextView.setText(store);
                secondaryTextView.setVisibility(View.VISIBLE);

                // Hide ratingBar.
                ratingBar.setVisibility(View.GONE);
            }
        }

        TextView templateTertiaryView = adView.findViewById(R.id.body);
        if (templateTertiaryView != null) {
            adView.setBodyView(templateTertiaryView);
            // Unlike the headline, a missing body uses INVISIBLE, which keeps its space in the
            // layout. The text is cleared as well.
            if (body == null) {
                LogUtils.d("native ad doesn't have body.");

                // Hide and clear the body so that no stale text remains.
                templateTertiaryView.setVisibility(View.INVISIBLE);
                templateTertiaryView.setText("");
            } else {
                LogUtils.d("bodyView: " + body);

                templateTertiaryView.setVisibility(View.VISIBLE);
                templateTertiaryView.setText(body);
            }
        }

        // CallToActionButton cta
        Button ctaActionButton = adView.findViewById(R.id.callToAction);
        // Handled like the body: INVISIBLE with cleared text when the ad has no call to action.
        if (ctaActionButton != null) {
            adView.setCallToActionView(ctaActionButton);
            if (callToAction == null) {
                LogUtils.d("native ad doesn't have callToActionView.");

                // Hide and clear the cta so that no stale text remains.
                ctaActionButton.setVisibility(View.INVISIBLE);
                ctaActionButton.setText("");
            } else {
                LogUtils.d("callToActionView: " + callToAction);

                ctaActionButton.setVisibility(View.VISIBLE);
                ctaActionButton.setText(callToAction);
            }
        }

        ImageView iconView = adView.findViewById(R.id.icon);
        if (iconView != null) {
            // Clips the icon drawing to the view's outline, for example a rounded background.
            iconView.setClipToOutline(true);
            adView.setIconView(iconView);
            if (icon == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon.getDrawable());
            }
        }

        MediaView mediaView = adView.findViewById(R.id.media);
        if (mediaView != null) {
            adView.setMediaView(mediaView);

            // Video takes precedence over an image. If the media content has neither, or is
            // absent, the media view is hidden with GONE.
            if (nativeAd.getMediaContent() != null) {
                // Apply mediaContent.
                mediaView.setMediaContent(nativeAd.getMediaContent());
                mediaView.setVisibility(View.VISIBLE);

                if (nativeAd.getMediaContent().hasVideoContent()) {
                    // Only a video ad gets lifecycle callbacks; an image ad skips them.
                    setupVideoController(nativeAd.getMediaContent().getVideoController());

                } else if (nativeAd.getMediaContent().getMainImage() != null) {
                    LogUtils.d("native ad has mediaView(image content).");
                    // CENTER_CROP fills the media area and may trim the image edges.
                    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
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

    /** Inflate the template layout. */
    private void inflateTemplate(NATIVE_TEMPLATE nativeTemplate) {
        // Requires activity to be set. SMALL and DEFAULT share one layout. Inflating with no
        // parent leaves the view unattached until show adds it with its own layout params.
        switch (nativeTemplate) {
            case MEDIUM:
                nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_template_medium, null);
                break;
            case SMALL:
            case DEFAULT:
                nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_template_small, null);
                break;
            case FULLSCREEN:
                nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_template_fullscreen, null);
                break;
        }
    }

    /** Load nativeAd into memory. */
    private void loadNativeAd(String adUnitId, IAdNativeAdListener listener) {
        // Read on the calling thread, so the mute state at call time decides whether video starts
        // muted.
        boolean isMuted = VolumeUtil.isAppMuted();
        Runnable runnable = () -> {
            LogUtils.d("[VolumeUtil] isAppMuted(): " + isMuted);
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(isMuted)
                    .build();

            // The loader is bound to the stored Activity and accepts media of any aspect ratio.
            AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                            .setVideoOptions(videoOptions)
                            .build())
                    .forNativeAd(nativeAd -> {
                        // The view is populated before onAdLoaded fires, so a listener that calls
                        // show from the callback finds the view ready.
                        populateNativeAdView(nativeAd);
                        // May pass null when the ad has no response info.
                        listener.onAdLoaded(buildResponseInfo(nativeAd));
                    })
                    .withAdListener(
                            new AdListener() {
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
                                    // Only the error code and message reach the listener;
                                    // onAdLoaded is not called for this load.
                                    listener.onAdLoadFailed(adError.getCode(), adError.getMessage());
                                }
                            }
                    )
                    .build();

            // A plain request with no targeting or extras set.
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        };

        // Runs inline when already on the main thread. Otherwise it is posted, and this method
        // returns before the loader is even built.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Populate nativeAdView with the content of nativeAd.*/
    private void populateNativeAdView(NativeAd nativeAd) {
        // Skip if the view has already been cleared.
        if (nativeAdView == null) {
            // An ad that arrives after clearAd() is destroyed instead of bound and kept here, but
            // onAdLoaded is still called.
            nativeAd.destroy();
            return;
        }

        // Destroy the previous ad.
        if (this.nativeAd != null) {
            // Destroys the previous ad so that this instance holds at most one live ad.
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        bindNativeAd(nativeAdView, nativeAd);
        // Assets are bound and their views registered first, and only then is the ad set on the
        // view. The style is applied last, to the views that now hold content.
        nativeAdView.setNativeAd(nativeAd);
        applyTemplateStyle();
    }

    /** Setup video controller for mediaView. */
    private void setupVideoController(VideoController videoController) {
        // Callbacks are attached only when the controller itself reports video content.
        if (videoController.hasVideoContent()) {
            LogUtils.d("native ad has mediaView(video content).");
            videoController.setVideoLifecycleCallbacks(
                    new VideoEventLogger());
        } else {
            LogUtils.d("native ad  doesn't have mediaView(video content).");
        }
    }

    /** Determine the layout. */
    private boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();             // get the value of the distribution destination ( app name ) of native ad.
        String advertiser = nativeAd.getAdvertiser();   // get the advertiser value of native ad.

        // Example: store "S" with advertiser null gives true. Store "S" with advertiser "A" gives
        // false. An empty store gives false.
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);  // When #store value is present and #advertiser value is not present.
    }

    /**
     * Each property is applied only when set: non-null for objects, greater than 0 for sizes.
     * Sizes go to setTextSize(float), which reads them as scaled pixels. With no style, the
     * template keeps its layout defaults.
     */
    private void applyTemplateStyle() {
        // If templateStyle is null, return.
        if (templateStyle == null) {
            return;
        }

        // Primary textview
        TextView topTextView = nativeAdView.findViewById(R.id.headline);
        if (topTextView != null) {
            if (templateStyle.getPrimaryTextTypeface() != null) {
                topTextView.setTypeface(templateStyle.getPrimaryTextTypeface());
            }
            if (templateStyle.getPrimaryTextSize() > 0) {
                topTextView.setTextSize(templateStyle.getPrimaryTextSize());
            }
            if (templateStyle.getPrimaryTextTypefaceColor() != null) {
                topTextView.setTextColor(templateStyle.getPrimaryTextTypefaceColor());
            }
            if (templateStyle.getPrimaryTextBackgroundColor() != null) {
                topTextView.setBackground(templateStyle.getPrimaryTextBackgroundColor());
            }
        }
        // Secondary textview
        TextView subTextView = nativeAdView.findViewById(R.id.secondary);
        if (subTextView != null) {
            if (templateStyle.getSecondaryTextTypeface() != null) {
                subTextView.setTypeface(templateStyle.getSecondaryTextTypeface());
            }
            if (templateStyle.getSecondaryTextSize() > 0) {
                subTextView.setTextSize(templateStyle.getSecondaryTextSize());
            }
            if (templateStyle.getSecondaryTextTypefaceColor() != null) {
                subTextView.setTextColor(templateStyle.getSecondaryTextTypefaceColor());
            }
            if (templateStyle.getSecondaryTextBackgroundColor() != null) {
                subTextView.setBackground(templateStyle.getSecondaryTextBackgroundColor());
            }
        }
        // Tertiary textview
        TextView ternaryTextView = nativeAdView.findViewById(R.id.body);
        if (ternaryTextView != null) {
            if (templateStyle.getTertiaryTextTypeface() != null) {
                ternaryTextView.setTypeface(templateStyle.getTertiaryTextTypeface());
            }
            if (templateStyle.getTertiaryTextSize() > 0) {
                ternaryTextView.setTextSize(templateStyle.getTertiaryTextSize());
            }
            if (templateStyle.getTertiaryTextTypefaceColor() != null) {
                ternaryTextView.setTextColor(templateStyle.getTertiaryTextTypefaceColor());
            }
            if (templateStyle.getTertiaryTextBackgroundColor() != null) {
                ternaryTextView.setBackground(templateStyle.getTertiaryTextBackgroundColor());
            }
        }

        // Cta button
        Button cta = nativeAdView.findViewById(R.id.callToAction);
        if (cta != null) {
            if (templateStyle.getCallToActionTextTypeface() != null) {
                cta.setTypeface(templateStyle.getCallToActionTextTypeface());
            }
            if (templateStyle.getCallToActionTextSize() > 0) {
                cta.setTextSize(templateStyle.getCallToActionTextSize());
            }
            if (templateStyle.getCallToActionTypefaceColor() != null) {
                cta.setTextColor(templateStyle.getCallToActionTypefaceColor());
            }
            if (templateStyle.getCallToActionBackgroundColor() != null) {
                cta.setBackground(templateStyle.getCallToActionBackgroundColor());
            }
        }

        // Main background
        if (templateStyle.getMainBackgroundColor() != null) {
            // Applied to the whole NativeAdView, behind all of its children.
            nativeAdView.setBackground(templateStyle.getMainBackgroundColor());
        }
    }

    /** Restore the volume and delete the nativeAd and nativeAdView. */
    @Override
    public void clearAd() {
        // Restores the volume saved at load time or by the last pause. The flag asks the system to
        // play no sound or vibration for the change.
        Runnable runnable = () -> {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, appCurrentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
            if (nativeAd != null) {
                nativeAd.destroy();
                // Setting the ad to null makes later pause and resume calls no-ops.
                nativeAd = null;
            }
            if (nativeAdView != null) {
                nativeAdView.removeAllViews();
                // Children are removed and the view is destroyed, and only then is it detached
                // from rootView.
                nativeAdView.destroy();
                if (rootView != null) {
                    rootView.removeView(nativeAdView);
                }
                // After this, show does nothing, and an ad that arrives later is destroyed by
                // populateNativeAdView.
                nativeAdView = null;
            }
        };

        // Same main-thread dispatch as the ad request, so view teardown happens on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public String getMediaUid() {
        // This loader has no media id, so callers always receive null.
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public String getPublisherUid() {
        // This loader has no publisher id, so callers always receive null.
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    /**
     * Save the current music volume and mute it while paused.
     */
    @Override
    public void pause() {
        // Acts only while an ad is loaded. It saves the current music volume, then sets the stream
        // to 0.
        if (nativeAd != null) {
            if (audioManager != null) {
                appCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    @Override
    public void resume() {
        // Writes back the volume saved by pause or by loadNative, and only while an ad is loaded.
        if (nativeAd != null) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, appCurrentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        // The coordinates are ignored and no state changes.
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setMediaUid(String mediaUid) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setPublisherUid(String publisherUid) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setRegion(String region) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void show() {
        // This first check avoids posting when there is nothing to show. The runnable checks again
        // because clearAd may null these fields before a posted runnable runs.
        if (nativeAdView == null || rootView == null) {
            return;
        }

        Runnable runnable = () -> {
            if (nativeAdView == null || rootView == null) {
                return;
            }
            // A view that already has a parent cannot be added again, since addView throws
            // IllegalStateException. Detaching first means repeated show calls move the view
            // instead of failing.
            if (nativeAdView.getParent() != null) {
                ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
            }
            // The template is sized to its content and centered horizontally in the root layout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rootView.addView(nativeAdView, params);
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Returns null when there is no ad or no response info, and that null is what the listener
     * receives.
     */
    private ResponseInfo buildResponseInfo(NativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getResponseInfo() == null) {
            return null;
        }

        ResponseInfo responseInfo = new ResponseInfo();

        // Default
        responseInfo.setMediationProvider("admanager");
        // The mediation adapter class name is used as the network name, and the provider is fixed
        // to admanager.
        responseInfo.setAdNetworkName(nativeAd.getResponseInfo().getMediationAdapterClassName());
        responseInfo.setResponseId(nativeAd.getResponseInfo().getResponseId());

        // AdapterResponseInfo
        com.google.android.gms.ads.ResponseInfo info = nativeAd.getResponseInfo();
        // Adapter details are copied only when the response names the adapter that actually loaded
        // the ad.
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

        // Response Extras
        info.getResponseExtras();
        // Each extra is copied key by key into a HashMap, so the result does not share the Bundle
        // itself.
        BaseBundle bundle = info.getResponseExtras();
        HashMap<String, Object> responseExtras = new HashMap<>();
        for (String key : bundle.keySet()) {
            responseExtras.put(key, bundle.get(key));
        }
        responseInfo.setResponseExtras(responseExtras);

        return responseInfo;
    }
}
