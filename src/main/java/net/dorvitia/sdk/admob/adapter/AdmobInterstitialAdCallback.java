/*
 * Forwards Google Mobile Ads full-screen callbacks for an interstitial to the listener stored
 * directly on the AdmobAdInterstitialLoader holder. Unlike the bridge-based callbacks, the
 * listener field is used with no null check. Only a show failure passes null to
 * setAdInterstitialAd; dismissal calls onAdClosed without touching the loader's ad.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.dorvitia.sdk.core.utils.LogUtils;

public final class AdmobInterstitialAdCallback extends FullScreenContentCallback {
    /**
     * holder.listener must be non-null before the SDK fires any event, since every forwarding
     * method dereferences it directly.
     */
    public final AdmobAdInterstitialLoader.AdmobInterstitialLoaderHolder holder;

    public AdmobInterstitialAdCallback(AdmobAdInterstitialLoader.AdmobInterstitialLoaderHolder holder) {
        this.holder = holder;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        LogUtils.d("AdmobInterstitialAd.onAdDismissedFullScreenContent()");
        // Dismissal leaves the loader's interstitial reference as it is; only the failure path
        // below resets it.
        this.holder.listener.onAdClosed();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Reset happens before logging and before onAdShowFailed, so the listener reacts after the
        // loader is cleared.
        AdmobAdInterstitialLoader.setAdInterstitialAd(this.holder.loader, null);
        LogUtils.d("AdmobInterstitialAd.onAdFailedToShowFullScreenContent(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ")");
        this.holder.listener.onAdShowFailed(adError.getCode(), adError.getMessage());
    }

    /**
     * Impressions are not logged or forwarded.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        LogUtils.d("AdmobInterstitialAd.onAdShowed()");
        this.holder.listener.onAdShowed();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        LogUtils.d("AdmobInterstitialAd.onAdClicked()");
        this.holder.listener.onAdClicked();
    }
}
