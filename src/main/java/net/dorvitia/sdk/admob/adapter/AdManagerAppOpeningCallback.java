/*
 * Passes the full-screen events of an app-open ad from Google Mobile Ads on to the SDK's
 * app-opening listener. That listener is fetched from the holder's loader at each event and may be
 * null. Dismissal and failure to show both empty the loader's stored ad before the listener is
 * told, clicks and showing pass straight through, and impressions are dropped.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.dorvitia.sdk.core.interfaces.IAdAppOpeningAdListener;
import net.dorvitia.sdk.core.utils.LogUtils;

public final class AdManagerAppOpeningCallback extends FullScreenContentCallback {
    /**
     * Fixed at construction: the loader whose stored ad and listener each event reads or changes.
     */
    public final AdManagerAdAppOpeningLoaderHolder callbackHolder;

    public AdManagerAppOpeningCallback(AdManagerAdAppOpeningLoaderHolder callbackHolder) {
        super();
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onAdClicked() {
        LogUtils.d("AdManagerAppOpenAd.onAdClicked()");
        // Looked up per event rather than kept, so whichever listener the loader holds at that
        // moment is used; when it is null the event is only logged.
        IAdAppOpeningAdListener listener = AdManagerAdAppOpeningLoader.getBridgeListener(callbackHolder.loader);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        LogUtils.d("AdManagerAppOpenAd.onAdDismissedFullScreenContent()");
        // The slot is emptied before the listener is told, so anything the listener starts on
        // dismissal finds no ad stored.
        AdManagerAdAppOpeningLoader.setAdManagerAppOpenAd(callbackHolder.loader, null);
        IAdAppOpeningAdListener listener = AdManagerAdAppOpeningLoader.getBridgeListener(callbackHolder.loader);
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManagerAdAppOpeningLoader.setAdManagerAppOpenAd(callbackHolder.loader, null);
        LogUtils.d("AdManagerAppOpenAd.onAdFailedToShowFullScreenContent(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ")");
        IAdAppOpeningAdListener listener = AdManagerAdAppOpeningLoader.getBridgeListener(callbackHolder.loader);
        if (listener != null) {
            // The listener gets only the code and message; the cause reaches the log alone.
            listener.onAdFailedToShow(adError.getCode(), adError.getMessage());
        }
    }

    /**
     * Impressions are neither logged nor forwarded.
     */
    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        LogUtils.d("AdManagerAppOpenAd.onAdShowedFullScreenContent()");
        IAdAppOpeningAdListener listener = AdManagerAdAppOpeningLoader.getBridgeListener(callbackHolder.loader);
        if (listener != null) {
            listener.onAdShowed();
        }
    }
}
