/*
 * Relays the full-screen events of an interstitial to the listener in its holder. That listener is
 * called without a null check, so it must be set before any event arrives. Impressions are
 * reported to it as showed, and the showed event itself goes only to the base class. Only a
 * failure to show empties the loader's stored ad; dismissal leaves it in place.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.dorvitia.sdk.core.utils.LogUtils;

public final class AdManagerInterstitialCallback extends FullScreenContentCallback {
    public final AdManagerInterstitialLoaderHolder callbackHolder;

    public AdManagerInterstitialCallback(AdManagerInterstitialLoaderHolder callbackHolder) {
        super();
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // No listener hears this event; showing is reported from onAdImpression instead.
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdClicked() {
        LogUtils.d("AdManagerInterstitialAd.onAdClicked()");
        callbackHolder.listener.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        LogUtils.d("AdManagerInterstitialAd.onAdDismissedFullScreenContent()");
        callbackHolder.listener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Cleared before the listener is told, so the failed ad is no longer stored when the
        // listener runs.
        AdManagerAdInterstitialLoader.setAdManagerInterstitialAd(callbackHolder.loader, null);
        LogUtils.d("AdManagerInterstitialAd.onAdFailedToShowFullScreenContent(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ")");
        callbackHolder.listener.onAdShowFailed(adError.getCode(), adError.getMessage());
    }

    @Override
    public void onAdImpression() {
        // The log says onAdShowed because this impression is what the listener receives as showed.
        LogUtils.d("AdManagerInterstitialAd.onAdShowed()");
        callbackHolder.listener.onAdShowed();
    }
}
