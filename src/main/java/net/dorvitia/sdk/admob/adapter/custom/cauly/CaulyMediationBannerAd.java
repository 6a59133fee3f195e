/*
 * Wraps CaulyCustomEventBannerLoader as a MediationBannerAd. loadAd reads the ad unit id from the
 * "parameter" server parameter and converts the requested AdSize from pixels to dp. It then snaps
 * that size to one of three supported sizes, creates the loader through setCauly and starts the
 * load. The listener turns loader events into mediation calls: receipt calls onSuccess and stores
 * the returned banner callback, which later click and close events use. Load failures go to
 * onFailure. getView returns the loader's view once the loader exists.
 */
package net.dorvitia.sdk.admob.adapter.custom.cauly;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import net.dorvitia.sdk.cauly.adapter.CaulyCustomEventBannerLoader;
import net.dorvitia.sdk.core.interfaces.IAdCustomEventListener;
import net.dorvitia.sdk.core.interfaces.IAdCustomEventLoader;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyMediationBannerAd implements MediationBannerAd {
    private final MediationBannerAdConfiguration mediationBannerAdConfiguration;
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    /**
     * Set only in onReceived from the value that onSuccess returns. The click and close handlers
     * call it, so they depend on onReceived having run first.
     */
    private MediationBannerAdCallback bannerAdCallback;
    /**
     * Stays null until setCauly succeeds, and both getView and loadAd check for that.
     */
    private IAdCustomEventLoader customEventLoader;

    /**
     * 101 marks a missing ad unit id and 102 marks a loader class that could not be created. Both
     * are reported under CAULY_EVENT_ERROR_DOMAIN.
     */
    public static final int ERROR_NO_AD_UNIT_ID = 101;
    public static final int ERROR_NO_CAULY_SDK = 102;
    public static final String CAULY_EVENT_ERROR_DOMAIN = "com.google.ads.mediation.sample.customevent";
    /**
     * Errors passed through from the loader's onFailedToLoad use this domain, which keeps them
     * apart from errors raised by the adapter itself.
     */
    public static final String CAULY_SDK_DOMAIN = "kr.co.cauly.sdk.android";

    public CaulyMediationBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        this.mediationBannerAdConfiguration = mediationBannerAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * Creates the Cauly loader and routes its events to AdMob. adUnitId is only logged here. If creation
     * fails, the load callback gets ERROR_NO_CAULY_SDK and customEventLoader keeps its prior
     * value, which is null for a new instance.
     */
    private void setCauly(String adUnitId, int width, int height) {
        try {
            // Keeps the ClassNotFoundException handler below reachable for the compiler.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            LogUtils.i("CaulyMediationBannerAd.loadCauly(" + adUnitId + ");");

            // Class.newInstance calls the no-argument constructor by reflection. The
            // IllegalAccessException and InstantiationException it can throw are handled below.
            this.customEventLoader = CaulyCustomEventBannerLoader.class.newInstance();
            if (this.customEventLoader != null) {
                // Receives the snapped dp size chosen in loadAd, and is set before the listener is
                // attached and before loading starts.
                this.customEventLoader.setBannerSize(width, height);
                this.customEventLoader.setCustomNetwork(new IAdCustomEventListener() {
                    @Override
                    public void onTimeout(String reason) {
                    }

                    @Override
                    public void onReceived() {
                        LogUtils.d("AdMob CaulyMediationBannerAd.onReceived();");
                        // The callback returned by onSuccess is stored first, because the next two
                        // calls and the later click and close events go through it. For a banner,
                        // opened and impression are reported as soon as the ad is received.
                        bannerAdCallback = mediationAdLoadCallback.onSuccess(CaulyMediationBannerAd.this);
                        bannerAdCallback.onAdOpened();
                        bannerAdCallback.reportAdImpression();
                    }

                    @Override
                    public void onFailedToLoad(int errCode, String msg) {
                        LogUtils.d("AdMob CaulyMediationBannerAd.onFailedToLoad(" + errCode + ", " + msg + ");");
                        // The loader's error code and message are passed on unchanged.
                        mediationAdLoadCallback.onFailure(new AdError(errCode, msg, CAULY_SDK_DOMAIN));
                    }

                    @Override
                    public void onClicked() {
                        LogUtils.d("AdMob CaulyMediationBannerAd.onClicked();");
                        bannerAdCallback.reportAdClicked();
                    }

                    @Override
                    public void onCloseAd() {
                        LogUtils.d("AdMob CaulyMediationBannerAd.onCloseAd();");
                        bannerAdCallback.onAdClosed();
                    }

                    @Override
                    public void onShowAd() {
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            LogUtils.d(e.getMessage());
            LogUtils.e("No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");

            // All three handlers report the same code, message and domain, so a caller cannot tell
            // which reflective step failed.
            mediationAdLoadCallback.onFailure(new AdError(
                    ERROR_NO_CAULY_SDK, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle.", CAULY_EVENT_ERROR_DOMAIN));
        } catch (IllegalAccessException e) {
            LogUtils.d(e.getMessage());
            LogUtils.e("No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");

            mediationAdLoadCallback.onFailure(new AdError(
                    ERROR_NO_CAULY_SDK, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle.", CAULY_EVENT_ERROR_DOMAIN));
        } catch (InstantiationException e) {
            LogUtils.d(e.getMessage());
            LogUtils.e("No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");

            mediationAdLoadCallback.onFailure(new AdError(
                    ERROR_NO_CAULY_SDK, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle.", CAULY_EVENT_ERROR_DOMAIN));
        }
    }

    @NonNull
    @Override
    public View getView() {
        // Returns null when called before setCauly has created the loader.
        if (this.customEventLoader != null) {
            return this.customEventLoader.getView();
        }
        return null;
    }

    public void loadAd() {
        LogUtils.d("AdMob Mediation : Cauly Banner loadBannerAd.");

        // A null or empty value fails with code 101 and returns before any loader is created.
        String adUnitId = mediationBannerAdConfiguration.getServerParameters().getString("parameter");
        if (TextUtils.isEmpty(adUnitId)) {
            mediationAdLoadCallback.onFailure(new AdError(ERROR_NO_AD_UNIT_ID, "Ad unit id is empty", CAULY_EVENT_ERROR_DOMAIN));
            return;
        }

        Context context = mediationBannerAdConfiguration.getContext();
        AdSize adSize = mediationBannerAdConfiguration.getAdSize();

        int width = adSize.getWidthInPixels(context);
        int height = adSize.getHeightInPixels(context);

        // The system display metrics are used for the density, not the context's resources.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        // The pixel sizes are divided by the density and rounded to dp. For example, a 320x50
        // request on a 3.0-density screen is 960x150 px, which gives back 320x50.
        width = Math.round(width / dm.density);
        height = Math.round(height / dm.density);

        // Unsupported sizes fall back to 320 x 50
        int bannerWidth = 320;
        int bannerHeight = 50;

        // 320 x 50
        if (width == 320 && height == 50) {
            bannerWidth = 320;
            bannerHeight = 50;
        }
        // 320 x 100
        else if (width == 320 && height == 100) {
            bannerWidth = 320;
            bannerHeight = 100;
        }
        // 300 x 250
        else if (width == 300 && height == 250) {
            bannerWidth = 300;
            bannerHeight = 250;
        }
        LogUtils.d("Cauly Banner load Size: " + width + "x" + height + " -> " + bannerWidth + "x" + bannerHeight);

        // setCauly reports its own failures, and in that case customEventLoader is still null, so
        // the check below skips the load.
        setCauly(adUnitId, bannerWidth, bannerHeight);
        if (this.customEventLoader != null) {
            this.customEventLoader.loadAd(context, adUnitId);
        }
    }
}
