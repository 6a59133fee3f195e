package net.dorvitia.obfuscated;

import net.dorvitia.sdk.core.interfaces.IUserEarnedRewardListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationRewardAd;

/** Hands a loader's reward on to the listener given to the reward ad's showAd. */
public final class RewardShowCallback implements IUserEarnedRewardListener {
    public final DorviTiaMediationRewardAd ad;

    public RewardShowCallback(DorviTiaMediationRewardAd ad) {
        this.ad = ad;
    }

    @Override
    public void onUserRewarded(String type, int amount) {
        if (ad.rewardListener != null) {
            ad.rewardListener.onUserRewarded(type, amount);
        }
    }
}
