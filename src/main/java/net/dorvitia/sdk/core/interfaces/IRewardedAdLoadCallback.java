package net.dorvitia.sdk.core.interfaces;

import net.dorvitia.sdk.core.enums.ResponseInfo;

/**
 * Load result of a reward or rewarded interstitial ad.
 */
public interface IRewardedAdLoadCallback {
    void onAdLoaded(ResponseInfo responseInfo, String eventType);

    void onAdFailedToLoad(int errorCode, String errorMessage);
}
