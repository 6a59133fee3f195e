/*
 * Forwards full-screen events from a loader to the reward ad's current fullScreenCallback. That
 * field is read again on each event, and the call is skipped when it is null.
 */
package net.dorvitia.obfuscated;

import net.dorvitia.sdk.core.interfaces.IFullScreenContentCallback;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationFullScreenContentCallback;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationRewardAd;

/**
 * Hands a loader's full-screen events on to the reward ad's callback. A dismiss while the host is
 * not started is held in pendingDismiss until the host resumes.
 */
public final class RewardFullScreenBridgeCallback implements IFullScreenContentCallback {
    public final DorviTiaMediationRewardAd ad;

    public RewardFullScreenBridgeCallback(DorviTiaMediationRewardAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdShowed() {
        DorviTiaMediationFullScreenContentCallback callback = ad.fullScreenCallback;
        if (callback != null) {
            callback.onAdShowed();
        }
    }

    @Override
    public void onFailedToShow(int code, String message) {
        // Loaders are cleared before the failure is reported, so the ad holds none when the app's
        // callback runs.
        ad.clearLoaders();
        DorviTiaMediationFullScreenContentCallback callback = ad.fullScreenCallback;
        if (callback != null) {
            callback.onAdFailedToShow(code, message);
        }
    }

    @Override
    public void onAdClicked() {
        DorviTiaMediationFullScreenContentCallback callback = ad.fullScreenCallback;
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        // Loaders are cleared even when the dismiss is deferred. With pendingDismiss set, the
        // app's onAdDismissed is not called here, and nothing else in this class delivers it
        // later.
        ad.clearLoaders();
        if (!ad.isActivityAvailable(2)) {
            ad.pendingDismiss = true;
            return;
        }
        DorviTiaMediationFullScreenContentCallback callback = ad.fullScreenCallback;
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
