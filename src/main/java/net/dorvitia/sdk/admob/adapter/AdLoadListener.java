package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.utils.LogUtils;

/**
 * Forwards view callbacks to the task's IAdBannerListener. Only click, load failure and load
 * success are forwarded; the other callbacks are ignored.
 */
public final class AdLoadListener extends AdListener {
    public final AdLoadTask task;

    public AdLoadListener(AdLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onAdClicked() {
        // Code to be executed when a click is recorded for an ad.
        LogUtils.d("AdManagerAdView.onAdClicked()");
        this.task.listener.onClicked();
    }

    @Override
    public final void onAdClosed() {
        // Code to be executed when an ad closes an overlay on top of the current screen.
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.
        LogUtils.d(
                "AdManagerAdView.onAdFailed("
                        .concat(String.valueOf(adError.getCode()))
                        .concat(", ")
                        .concat(String.valueOf(adError.getMessage()))
                        .concat(", ")
                        .concat(String.valueOf(adError.getCause()))
                        .concat(")"));

        // Every load error is reported under this one code. The network's code, message and cause
        // are joined into the message, and a null cause prints as "null".
        this.task.listener.onFailedToLoad(
                COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(),
                String.valueOf(adError.getCode())
                        .concat(", ")
                        .concat(String.valueOf(adError.getMessage()))
                        .concat(", ")
                        .concat(String.valueOf(adError.getCause())));
    }

    @Override
    public final void onAdImpression() {
        // Code to be executed when an impression is recorded for an ad.
    }

    @Override
    public final void onAdLoaded() {
        LogUtils.d("AdManagerAdView.onAdLoaded()");
        // Reads the response from the loader's current view, so this yields null if that view has
        // been cleared.
        this.task.listener.onReceived(AdManagerAdBannerLoader.getResponseInfo(this.task.loader));
    }

    @Override
    public final void onAdOpened() {
        // Code to be executed when an ad opens an overlay on top of the current screen.
    }

    @Override
    public final void onAdSwipeGestureClicked() {
    }
}
