/*
 * Relays the full-screen lifecycle events that Google Mobile Ads reports for an Ad Manager
 * rewarded ad to the IFullScreenContentCallback bridge that AdManagerAdRewardLoader returns for
 * the loader in the holder. The bridge is looked up again on each forwarded event, so a bridge
 * replaced or cleared on the loader between events takes effect at once. Dismissal and show
 * failure first pass null to setAdManagerRewardedAd on that loader and then notify the bridge.
 * Showing and clicks only notify it.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.dorvitia.sdk.core.interfaces.IFullScreenContentCallback;
import net.dorvitia.sdk.core.utils.LogUtils;

public final class AdManagerRewardedAdCallback extends FullScreenContentCallback {
    /**
     * Link back to the owning loader; each forwarding method reaches loader state through
     * holder.loader.
     */
    public final AdManagerAdRewardLoader.AdManagerRewardLoaderHolder holder;

    public AdManagerRewardedAdCallback(AdManagerAdRewardLoader.AdManagerRewardLoaderHolder holder) {
        this.holder = holder;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        LogUtils.d("AdManagerRewardedAd.onAdDismissedFullScreenContent();");
        // Runs before the bridge call, so whatever onAdDismissed does already follows this reset.
        AdManagerAdRewardLoader.setAdManagerRewardedAd(this.holder.loader, null);
        IFullScreenContentCallback bridge = AdManagerAdRewardLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        // A null bridge means the event is only logged.
        if (bridge != null) {
            bridge.onAdDismissed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManagerAdRewardLoader.setAdManagerRewardedAd(this.holder.loader, null);
        // The log keeps the cause, but the bridge below gets only the integer code and the
        // message.
        LogUtils.d("AdManagerRewardedAd.onAdFailedToShowFullScreenContent(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ");");
        IFullScreenContentCallback bridge = AdManagerAdRewardLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onFailedToShow(adError.getCode(), adError.getMessage());
        }
    }

    /**
     * Impressions stop here: nothing is logged and no bridge method is called.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdImpression() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        LogUtils.d("AdManagerRewardedAd.onAdShowed();");
        IFullScreenContentCallback bridge = AdManagerAdRewardLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onAdShowed();
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
        LogUtils.d("AdManagerRewardedAd.onAdClicked();");
        IFullScreenContentCallback bridge = AdManagerAdRewardLoader.getBridgeFullScreenContentCallback(this.holder.loader);
        if (bridge != null) {
            bridge.onAdClicked();
        }
    }
}
