/*
 * Callbacks through which the exit popup ad reports load, show, click and close outcomes to the
 * app.
 */
package net.dorvitia.sdk.mediation.ads;

public interface DorviTiaMediationExitPopupAdListener
{
    void onAdLoaded();

    void onAdLoadFailed(int errorCode, String errorMessage);

    void onAdShowed();

    void onAdShowFailed(int errorCode, String errorMessage);

    void onAdClicked();

    void onAdClosed(DORVITIA_POPUP_AD_CLOSE_REASON closeReasonType);
}
