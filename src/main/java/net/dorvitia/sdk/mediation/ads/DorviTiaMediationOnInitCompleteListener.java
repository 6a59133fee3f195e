package net.dorvitia.sdk.mediation.ads;

/**
 * Result of DorviTiaMediationAds.init. code is a DORVITIA_RESULT_CODE code.
 */
public interface DorviTiaMediationOnInitCompleteListener {
    void onInitComplete(int code, String message);
}
