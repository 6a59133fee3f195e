package net.dorvitia.sdk.core.interfaces;

/**
 * The user earned the reward of a shown ad.
 */
public interface IUserEarnedRewardListener {
    void onUserRewarded(String type, int amount);
}
