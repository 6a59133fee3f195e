package net.dorvitia.sdk.mediation.ads;

/**
 * Events of a DorviTiaMediationNativeAdView. code is a DORVITIA_RESULT_CODE code.
 */
public interface DorviTiaMediationNativeAdViewListener {
    void onNativeAdLoaded();
    void onNativeAdFailedToLoad(int code, String message);
    void onNativeAdShowFailed(int code, String message);
    void onNativeAdClicked();
    void onNativeAdClosed();
}
