package net.dorvitia.sdk.mediation.ads;

/**
 * The user earned the reward of a shown reward ad.
 */
public interface DorviTiaMediationUserEarnedRewardListener {
    void onUserRewarded(String type, int amount);
}
