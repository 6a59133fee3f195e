package net.dorvitia.sdk.mediation.ads;

/**
 * Load result of a reward ad. onAdFailedToLoad fires when the config is rejected or when all
 * queued networks have failed.
 */
public interface DorviTiaMediationRewardedAdLoadCallback {
    void onAdLoaded(DorviTiaMediationRewardAd rewardAd, String eventType);

    void onAdFailedToLoad(int errorCode, String errorMessage);
}
