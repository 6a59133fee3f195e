/*
 * Receives the events of one native ad: its load with response info, load or show failure as code
 * and message, then click and close.
 */
package net.dorvitia.sdk.core.interfaces;

import net.dorvitia.sdk.core.enums.ResponseInfo;

/**
 * Callbacks of one native ad.
 */
public interface IAdNativeAdListener {
    void onAdLoaded(ResponseInfo responseInfo);

    void onAdLoadFailed(int errorCode, String errorMessage);

    void onAdShowFailed(int errorCode, String errorMessage);

    void onAdClicked();

    void onAdClosed();
}
