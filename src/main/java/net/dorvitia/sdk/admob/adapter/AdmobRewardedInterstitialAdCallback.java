/*
 * Relays full-screen callbacks from Google Mobile Ads for an AdMob rewarded interstitial to the
 * IFullScreenContentCallback bridge of the AdmobAdRewardedInterstitialLoader referenced by the
 * holder. Each event that forwards looks the bridge up again and only logs when it is null.
 * Dismissal and show failure both pass null to setRewardedInterstitialAd before telling the
 * bridge, so reactions to those events follow the reset. Showing and clicks notify without
 * changing the loader's ad.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.dorvitia.sdk.core.interfaces.IFullScreenContentCallback;
import net.dorvitia.sdk.core.utils.LogUtils;

public final class AdmobRewardedInterstitialAdCallback extends FullScreenContentCallback {
    /**
     * Holder supplied at construction; its loader field is passed to each static loader call here.
     */
    public final AdmobAdRewardedInterstitialLoader.AdmobRewardedInterstitialLoaderHolder holder;

    public AdmobRewardedInterstitialAdCallback(AdmobAdRewardedInterstitialLoader.AdmobRewardedInterstitialLoaderHolder holder) {
        this.holder = holder;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        LogUtils.d("AdmobRewardedInterstitialAd.onAdDismissedFullScreenContent();");
        // Done before onAdDismissed, so the bridge never runs while the loader still holds this
        // dismissed ad.
        AdmobAdRewardedInterstitialLoader.setRewardedInterstitialAd(this.holder.loader, null);
        IFullScreenContentCallback bridge = AdmobAdRewardedInterstitialLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onAdDismissed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Reset precedes logging here, unlike dismissal, where the log comes first.
        AdmobAdRewardedInterstitialLoader.setRewardedInterstitialAd(this.holder.loader, null);
        LogUtils.d("AdmobRewardedInterstitialAd.onAdFailedToShowFullScreenContent(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ");");
        IFullScreenContentCallback bridge = AdmobAdRewardedInterstitialLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            // The bridge gets the integer code and message; adError.getCause() reaches only the
            // log.
            bridge.onFailedToShow(adError.getCode(), adError.getMessage());
        }
    }

    /**
     * Impressions are neither logged nor passed to the bridge.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        LogUtils.d("AdmobRewardedInterstitialAd.onAdShowed();");
        IFullScreenContentCallback bridge = AdmobAdRewardedInterstitialLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        // A null bridge leaves the show event recorded only in the log.
        if (bridge != null) {
            bridge.onAdShowed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        LogUtils.d("AdmobRewardedInterstitialAd.onAdClicked();");
        IFullScreenContentCallback bridge = AdmobAdRewardedInterstitialLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onAdClicked();
        }
    }
}
