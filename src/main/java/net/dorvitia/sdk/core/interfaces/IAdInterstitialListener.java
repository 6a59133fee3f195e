/*
 * Receives the events of one interstitial ad: its load result with response info or code and
 * message, then show, show failure, click and close.
 */
package net.dorvitia.sdk.core.interfaces;

import net.dorvitia.sdk.core.enums.ResponseInfo;

/**
 * Callbacks of one interstitial ad.
 */
public interface IAdInterstitialListener {
    void onAdLoaded(ResponseInfo responseInfo);

    void onAdLoadFailed(int code, String message);

    void onAdShowed();

    void onAdShowFailed(int code, String message);

    void onAdClicked();

    void onAdClosed();
}
