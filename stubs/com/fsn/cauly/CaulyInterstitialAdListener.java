// Stand-in for the Cauly SDK's interstitial listener.
package com.fsn.cauly;

public interface CaulyInterstitialAdListener {
    void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd);

    void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg);

    void onClosedInterstitialAd(CaulyInterstitialAd ad);

    void onLeaveInterstitialAd(CaulyInterstitialAd ad);

    void onClickInterstitialAd(CaulyInterstitialAd ad);

    default void onTimeout(CaulyInterstitialAd ad, String msg) {}
}
