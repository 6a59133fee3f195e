package net.dorvitia.sdk.core.interfaces;

/**
 * Events of a network loaded for an AdMob custom event.
 */
public interface IAdCustomEventListener {
    void onReceived();

    void onFailedToLoad(int code, String msg);

    void onClicked();

    void onCloseAd();

    void onShowAd();

    void onTimeout(String msg);

    /** Only reward loaders report a reward. */
    default void onUserRewarded(String type, int amount) {}
}
