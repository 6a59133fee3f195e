/*
 * Plugs the custom banner, interstitial and rewarded wrappers into Google Mobile Ads mediation as
 * an Adapter. The adapter reports fixed version numbers taken from a hard-coded version string. It
 * reports initialization as complete at once. Each load request creates a new wrapper of the
 * matching format, stores it in a field and starts its load. The wrapper then reports success or
 * failure to the caller through the given load callback.
 */
package net.dorvitia.sdk.admob.adapter.custom.cauly;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import java.util.List;

public class AdMobCaulyEvent extends Adapter {
    /**
     * These fields hold the most recent wrapper for each format, and every load call overwrites
     * its field, so the adapter keeps no reference to earlier requests.
     */
    private CaulyMediationBannerAd bannerLoader;
    private CaulyMediationInterstitialAd interstitialLoader;
    private CaulyMediationRewardAd rewardLoader;

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        String versionString = "3.5.46.0";
        // The string is split on dots into four parts, and only the first three are used, which
        // gives 3.5.46. The 0.0.0 fallback is reached only if there are fewer than three parts.
        String[] splits = versionString.split("\\.");

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);

            return new VersionInfo(major, minor, micro);
        }

        return new VersionInfo(0, 0, 0);
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        String versionString = "3.5.46.0";
        String[] splits = versionString.split("\\.");

        if (splits.length >= 4) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);

            return new VersionInfo(major, minor, micro);
        }

        return new VersionInfo(0, 0, 0);
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> list) {
        // Success is reported without reading the context or the configuration list, so nothing is
        // set up at this point.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        bannerLoader = new CaulyMediationBannerAd(mediationBannerAdConfiguration, mediationAdLoadCallback);
        // loadAd reports an empty ad unit id, or a loader class that cannot be created, through
        // the callback before it returns. Any other result comes through the loader's listener.
        bannerLoader.loadAd();
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        interstitialLoader = new CaulyMediationInterstitialAd(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
        interstitialLoader.loadAd();
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        rewardLoader = new CaulyMediationRewardAd(mediationRewardedAdConfiguration, mediationAdLoadCallback);
        rewardLoader.loadAd();
    }
}
