package net.dorvitia.sdk.mediation.ads;

/**
 * Events of a DorviTiaMediationAdView. code is a DORVITIA_RESULT_CODE code.
 */
public interface DorviTiaMediationAdViewListener {
    void onAdLoaded();
    void onAdLoadFailed(int code, String message);
    void onAdClicked();
}
