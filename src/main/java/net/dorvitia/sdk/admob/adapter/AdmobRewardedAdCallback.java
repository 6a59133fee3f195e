/*
 * Forwards the full-screen events that Google Mobile Ads raises for an AdMob rewarded ad to the
 * IFullScreenContentCallback bridge of the AdmobAdRewardLoader in the holder. The bridge is
 * fetched from the loader on each forwarded event and skipped when null, so forwarding follows
 * whatever bridge the loader holds at that moment. Dismissal and failure to show end the ad: each
 * passes null to setRewardedAd on the loader before the bridge call. Showing and clicking only
 * notify.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.dorvitia.sdk.core.interfaces.IFullScreenContentCallback;
import net.dorvitia.sdk.core.utils.LogUtils;

public final class AdmobRewardedAdCallback extends FullScreenContentCallback {
    /**
     * Holder tying this callback to its loader; holder.loader feeds every static loader call
     * below.
     */
    public final AdmobAdRewardLoader.AdmobRewardLoaderHolder holder;

    public AdmobRewardedAdCallback(AdmobAdRewardLoader.AdmobRewardLoaderHolder holder) {
        this.holder = holder;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        LogUtils.d("AdmobRewardedAd.onAdDismissedFullScreenContent();");
        // Ordered before the bridge call so that onAdDismissed observes the loader after the
        // reset.
        AdmobAdRewardLoader.setRewardedAd(this.holder.loader, null);
        IFullScreenContentCallback bridge = AdmobAdRewardLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onAdDismissed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // On this path the reset is done first, ahead of the log and the bridge.
        AdmobAdRewardLoader.setRewardedAd(this.holder.loader, null);
        LogUtils.d("AdmobRewardedAd.onAdFailedToShowFullScreenContent(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ");");
        IFullScreenContentCallback bridge = AdmobAdRewardLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            // Only code and message pass on; the cause is logged above and then dropped.
            bridge.onFailedToShow(adError.getCode(), adError.getMessage());
        }
    }

    /**
     * Impressions produce no log and no bridge call.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        LogUtils.d("AdmobRewardedAd.onAdShowed();");
        IFullScreenContentCallback bridge = AdmobAdRewardLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onAdShowed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        LogUtils.d("AdmobRewardedAd.onAdClicked();");
        IFullScreenContentCallback bridge = AdmobAdRewardLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onAdClicked();
        }
    }
}
