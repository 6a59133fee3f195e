/*
 * Wraps CaulyCustomEventInterstitialLoader as a MediationInterstitialAd. loadAd checks the
 * "parameter" server value, creates the loader through setCauly and starts the load. The loader's
 * listener calls onSuccess when the ad is received and stores the returned callback. That callback
 * then carries the click, close, impression and opened events. Load failures go to onFailure.
 * showAd hands display to the loader, so it needs a loader created by an earlier loadAd.
 */
package net.dorvitia.sdk.admob.adapter.custom.cauly;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import net.dorvitia.sdk.cauly.adapter.CaulyCustomEventInterstitialLoader;
import net.dorvitia.sdk.core.interfaces.IAdCustomEventListener;
import net.dorvitia.sdk.core.interfaces.IAdCustomEventLoader;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyMediationInterstitialAd implements MediationInterstitialAd {
    private final MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback;
    /**
     * Set only in onReceived. The click, close and show handlers call it, so they depend on
     * onReceived having run first.
     */
    private MediationInterstitialAdCallback interstitialAdCallback;
    /**
     * showAd uses this without a null check, so it needs setCauly to have succeeded in an earlier
     * loadAd.
     */
    private IAdCustomEventLoader customEventLoader;

    public static final int ERROR_NO_AD_UNIT_ID = 101;
    public static final int ERROR_NO_CAULY_SDK = 102;
    /**
     * The error codes match the banner wrapper, but this class uses a different adapter error
     * domain string.
     */
    public static final String CAULY_EVENT_ERROR_DOMAIN = "net.dorvitia.sdk.admob.adapter.custom.cauly";
    public static final String CAULY_SDK_DOMAIN = "kr.co.cauly.sdk.android";

    public CaulyMediationInterstitialAd(MediationInterstitialAdConfiguration configuration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        this.mediationInterstitialAdConfiguration = configuration;
        this.mediationAdLoadCallback = callback;
    }

    /**
     * Creates the Cauly loader and routes its events to AdMob. adUnitId is only logged here. Any of the
     * three reflection failures reports ERROR_NO_CAULY_SDK through the load callback.
     */
    private void setCauly(String adUnitId) {
        try {
            // Keeps the ClassNotFoundException handler below reachable for the compiler.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            LogUtils.i("CaulyMediationInterstitialAd.loadCauly(" + adUnitId + ");");
            // Reflective construction. The IllegalAccessException and InstantiationException it
            // can throw are handled below.
            this.customEventLoader = CaulyCustomEventInterstitialLoader.class.newInstance();

            if (this.customEventLoader != null) {
                this.customEventLoader.setCustomNetwork(new IAdCustomEventListener() {
                    @Override
                    public void onTimeout(String reason) {
                    }

                    @Override
                    public void onReceived() {
                        LogUtils.d("AdMob CaulyMediationInterstitialAd.onReceived();");
                        // onSuccess is called only here, so interstitialAdCallback exists only
                        // after the loader reports receipt.
                        interstitialAdCallback = mediationAdLoadCallback.onSuccess(CaulyMediationInterstitialAd.this);
                    }

                    @Override
                    public void onFailedToLoad(int errCode, String msg) {
                        LogUtils.d("AdMob CaulyMediationInterstitialAd.onFailedToLoad(" + errCode + ", " + msg + ");");
                        // The loader's error code and message are passed on unchanged under
                        // CAULY_SDK_DOMAIN.
                        mediationAdLoadCallback.onFailure(new AdError(errCode, msg, CAULY_SDK_DOMAIN));
                    }

                    @Override
                    public void onClicked() {
                        LogUtils.d("AdMob CaulyMediationInterstitialAd.onClicked();");
                        interstitialAdCallback.reportAdClicked();
                    }

                    @Override
                    public void onCloseAd() {
                        LogUtils.d("AdMob CaulyMediationInterstitialAd.onCloseAd();");
                        interstitialAdCallback.onAdClosed();
                    }

                    @Override
                    public void onShowAd() {
                        LogUtils.d("AdMob CaulyMediationInterstitialAd.onShowAd();");

                        // Impression and opened are reported when the loader shows the ad,
                        // impression first. The banner wrapper instead reports them at receipt.
                        interstitialAdCallback.reportAdImpression();
                        interstitialAdCallback.onAdOpened();
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            LogUtils.d(e.getMessage());
            LogUtils.e("No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");

            // All three handlers report the same code 102, message and domain.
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

    public void loadAd() {
        LogUtils.i("Admob Mediation : Cauly Interstitial loadInterstitialAd.");

        String adUnitId = mediationInterstitialAdConfiguration.getServerParameters().getString("parameter");
        if (TextUtils.isEmpty(adUnitId)) {
            // A null or empty ad unit id fails with code 101 before any loader is created.
            mediationAdLoadCallback.onFailure(new AdError(ERROR_NO_AD_UNIT_ID, "Ad unit id is empty", CAULY_EVENT_ERROR_DOMAIN));
            return;
        }
        LogUtils.d("Received server parameter.");

        Context context = mediationInterstitialAdConfiguration.getContext();
        // setCauly creates customEventLoader, which starts the load. If setCauly failed, the
        // failure is already reported and customEventLoader is null, so no load is started.
        setCauly(adUnitId);
        if (customEventLoader != null) {
            customEventLoader.loadAd(context, adUnitId);
        }
    }

    @Override
    public void showAd(@NonNull Context context) {
        // The caller's context is passed straight to the loader.
        customEventLoader.showAd(context);
    }
}
