// Stand-in for Google Mobile Ads (not served): what its app open, interstitial and rewarded ads share.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd(String adUnitId) {
        responseInfo = new ResponseInfo(adUnitId);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Shows the ad and closes it again on the main looper: showed, impression, one click by the
     * user, the reward (one unit of "reward") when a reward listener is given, then dismissed.
     * Each event goes to the callback set at the time it fires.
     */
    protected void present(OnUserEarnedRewardListener rewardListener) {
        StandIn.onMain(() -> {
            fire(FullScreenContentCallback::onAdShowedFullScreenContent);
            fire(FullScreenContentCallback::onAdImpression);
            fire(FullScreenContentCallback::onAdClicked);
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
            }
            fire(FullScreenContentCallback::onAdDismissedFullScreenContent);
        });
    }

    private void fire(Consumer<FullScreenContentCallback> event) {
        if (fullScreenContentCallback != null) {
            event.accept(fullScreenContentCallback);
        }
    }
}
