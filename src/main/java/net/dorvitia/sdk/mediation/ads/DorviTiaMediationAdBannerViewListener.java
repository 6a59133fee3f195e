package net.dorvitia.sdk.mediation.ads;

/**
 * Events of a DorviTiaMediationAdBannerView. code is a DORVITIA_RESULT_CODE code.
 */
public interface DorviTiaMediationAdBannerViewListener {
    void onAdLoaded();
    void onAdLoadFailed(int code, String message);
    void onAdShowFailed(int code, String message);
    void onClickAd();
    void onShowLandingScreen();
    void onCloseLandingScreen();
    void onTimeout(String message);
}
