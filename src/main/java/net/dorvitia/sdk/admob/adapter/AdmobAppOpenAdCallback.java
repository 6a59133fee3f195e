/*
 * Bridges Google Mobile Ads full-screen callbacks for an app open ad to the
 * IAdAppOpeningAdListener that AdmobAdAppOpeningLoader returns via getBridgeListener for the
 * holder's loader. Every forwarding method reads the listener at call time and does nothing beyond
 * logging when it is null. Both ways the ad can end, dismissal and show failure, pass null to
 * setAdmobAppOpenAd before the listener is told. Showing and clicks only notify.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.dorvitia.sdk.core.interfaces.IAdAppOpeningAdListener;
import net.dorvitia.sdk.core.utils.LogUtils;

public final class AdmobAppOpenAdCallback extends FullScreenContentCallback {
    public final AdmobAdAppOpeningLoader.AdmobAppOpeningLoaderHolder holder;

    public AdmobAppOpenAdCallback(AdmobAdAppOpeningLoader.AdmobAppOpeningLoaderHolder holder) {
        this.holder = holder;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        LogUtils.d("AdmobAppOpenAd.onAdDismissedFullScreenContent()");
        // Cleared before onAdDismissed runs, so the listener sees the loader already without this
        // ad.
        AdmobAdAppOpeningLoader.setAdmobAppOpenAd(this.holder.loader, null);
        IAdAppOpeningAdListener listener = AdmobAdAppOpeningLoader.getBridgeListener(this.holder.loader);
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Reset precedes even the log line on this path.
        AdmobAdAppOpeningLoader.setAdmobAppOpenAd(this.holder.loader, null);
        LogUtils.d("AdmobAppOpenAd.onAdFailedToShowFullScreenContent(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ")");
        IAdAppOpeningAdListener listener = AdmobAdAppOpeningLoader.getBridgeListener(this.holder.loader);
        if (listener != null) {
            // The listener receives the numeric code and message; the cause is kept only in the
            // log.
            listener.onAdFailedToShow(adError.getCode(), adError.getMessage());
        }
    }

    /**
     * Impressions are ignored: no log and no listener call.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        LogUtils.d("AdmobAppOpenAd.onAdShowedFullScreenContent()");
        IAdAppOpeningAdListener listener = AdmobAdAppOpeningLoader.getBridgeListener(this.holder.loader);
        if (listener != null) {
            // The loader keeps its ad while it is showing; only an ending event resets it.
            listener.onAdShowed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        LogUtils.d("AdmobAppOpenAd.onAdClicked()");
        IAdAppOpeningAdListener listener = AdmobAdAppOpeningLoader.getBridgeListener(this.holder.loader);
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
