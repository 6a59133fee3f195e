// Stand-in for the Cauly SDK's reward ad listener.
package com.fsn.cauly;

public interface CaulyRewardAdListener {
    void onReceiveRewardAd(CaulyRewardAd ad, boolean isChargeableAd);

    void onFailedToReceiveRewardAd(CaulyRewardAd ad, int errorCode, String errorMsg);

    void onShowRewardAd(CaulyRewardAd ad);

    void onClickRewardAd(CaulyRewardAd ad);

    void onClosedRewardAd(CaulyRewardAd ad);

    default void onFailedToShowRewardAd(CaulyRewardAd ad, int errorCode, String errorMsg) {}

    default void onTimeout(CaulyRewardAd ad, String msg) {}
}
