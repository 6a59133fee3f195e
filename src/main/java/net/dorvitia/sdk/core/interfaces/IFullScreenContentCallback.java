package net.dorvitia.sdk.core.interfaces;

/**
 * Full-screen events of a shown reward ad.
 */
public interface IFullScreenContentCallback {
    void onAdShowed();

    void onFailedToShow(int code, String message);

    void onAdClicked();

    void onAdDismissed();
}
