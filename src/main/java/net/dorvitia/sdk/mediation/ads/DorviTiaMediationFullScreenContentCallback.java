package net.dorvitia.sdk.mediation.ads;

/**
 * Full-screen events of a shown reward ad. onAdDismissed waits until the host activity is started
 * again.
 */
public interface DorviTiaMediationFullScreenContentCallback {
    void onAdShowed();

    void onAdFailedToShow(int errorCode, String errorMessage);

    void onAdClicked();

    void onAdDismissed();
}
