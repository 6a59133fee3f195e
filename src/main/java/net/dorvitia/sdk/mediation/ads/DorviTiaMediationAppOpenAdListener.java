/*
 * Callbacks reporting the app open ad's load result, show result, clicks and dismissal.
 */
package net.dorvitia.sdk.mediation.ads;

public interface DorviTiaMediationAppOpenAdListener {
    void onAdLoaded();
    void onAdFailedToLoad(int code, String msg);
    void onAdFailedToShow(int code, String msg);
    void onAdShowed();
    void onAdClicked();
    void onAdDismissed();
}
