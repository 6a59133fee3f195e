/*
 * Passes the full-screen callbacks that Google Mobile Ads fires for an Ad Manager rewarded
 * interstitial to the IFullScreenContentCallback bridge held by
 * AdManagerAdRewardedInterstitialLoader. The loader comes from the holder given at construction.
 * Each forwarding method fetches the bridge anew and skips it when null. When the ad ends, through
 * dismissal or a failure to show, null goes to setAdManagerRewardedInterstitialAd before the
 * bridge hears of it. Show and click events leave the loader's ad untouched and only notify.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.dorvitia.sdk.core.interfaces.IFullScreenContentCallback;
import net.dorvitia.sdk.core.utils.LogUtils;

public final class AdManagerRewardedInterstitialAdCallback extends FullScreenContentCallback {
    /**
     * Holder whose loader field is the target of every static loader call here.
     */
    public final AdManagerAdRewardedInterstitialLoader.AdManagerRewardedInterstitialLoaderHolder holder;

    public AdManagerRewardedInterstitialAdCallback(AdManagerAdRewardedInterstitialLoader.AdManagerRewardedInterstitialLoaderHolder holder) {
        this.holder = holder;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        LogUtils.d("AdManagerRewardedInterstitialAd.onAdDismissedFullScreenContent();");
        // Reset comes first, so a bridge reacting to onAdDismissed works against the loader after
        // the ad is dropped.
        AdManagerAdRewardedInterstitialLoader.setAdManagerRewardedInterstitialAd(this.holder.loader, null);
        IFullScreenContentCallback bridge = AdManagerAdRewardedInterstitialLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onAdDismissed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // On failure the reset comes even before logging, so the loader drops the ad even if
        // building the log text throws.
        AdManagerAdRewardedInterstitialLoader.setAdManagerRewardedInterstitialAd(this.holder.loader, null);
        LogUtils.d("AdManagerRewardedInterstitialAd.onAdFailedToShowFullScreenContent(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ");");
        IFullScreenContentCallback bridge = AdManagerAdRewardedInterstitialLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            // Code and message travel separately; the cause appears only in the log line above.
            bridge.onFailedToShow(adError.getCode(), adError.getMessage());
        }
    }

    /**
     * Impressions are neither logged nor forwarded.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        LogUtils.d("AdManagerRewardedInterstitialAd.onAdShowed();");
        IFullScreenContentCallback bridge = AdManagerAdRewardedInterstitialLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        // No reset here: the ad is still on screen until a dismissal or failure arrives.
        if (bridge != null) {
            bridge.onAdShowed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        LogUtils.d("AdManagerRewardedInterstitialAd.onAdClicked();");
        IFullScreenContentCallback bridge = AdManagerAdRewardedInterstitialLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onAdClicked();
        }
    }
}
