package net.dorvitia.sdk.mediation.ads;

/**
 * Called by the SDK for one interstitial. onAdLoadFailed fires when the config is rejected or when
 * all queued networks have failed.
 */
public interface DorviTiaMediationInterstitialAdListener {
    void onAdLoaded();

    void onAdLoadFailed(int errorCode, String errorMessage);

    void onAdShowed();

    void onAdShowFailed(int errorCode, String errorMessage);

    void onAdClicked();

    void onAdClosed();
}
