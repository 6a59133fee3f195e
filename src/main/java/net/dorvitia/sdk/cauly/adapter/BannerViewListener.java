/*
 * Relays events from one CaulyAdView to the IAdBannerListener of the BannerLoadTask that created
 * it. Clicks and load failures are forwarded, and landing-screen events are only logged. A
 * received ad is reported only when it belongs to the view the loader currently holds. A stale
 * view is destroyed and removed from the layout.
 */
package net.dorvitia.sdk.cauly.adapter;

import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;

import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.utils.LogUtils;

public final class BannerViewListener implements CaulyAdViewListener {

    private final BannerLoadTask task;

    public BannerViewListener(BannerLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClickAd(CaulyAdView adView) {
        LogUtils.i("CaulyAdView.onClickAd()");
        // Landing-screen open and close are not forwarded; only the click reaches the listener.
        task.listener.onClicked();
    }

    @Override
    public void onCloseLandingScreen(CaulyAdView adView) {
        LogUtils.i("CaulyAdView.onCloseLandingScreen()");
    }

    @Override
    public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String message) {
        LogUtils.d("CaulyAdView.onFailedToReceiveAd(" + errorCode + ", " + message + ")");
        // Cauly's own error code is only logged; the listener always gets the common
        // MEDIATION_NETWORK_ERROR code with Cauly's message.
        task.listener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), message);
    }

    @Override
    public void onReceiveAd(CaulyAdView adView, boolean status) {

        // A newer BannerLoadTask may have replaced this field, or clearView may have set it to
        // null, by the time this callback arrives.
        CaulyAdView currentView = task.loader.caulyBannerAdView;

        // With no current view the banner was cleared, so the receipt is not reported.
        if(currentView == null) {
            task.loader.clearView();
            return;
        }

        // Only report ads received by the banner view that is currently shown
        if(currentView.hashCode() != adView.hashCode()) {
            // A stale view is torn down and taken out of the host layout, so only the latest
            // banner stays shown.
            adView.destroy();
            task.layout.removeView(adView);
            return;
        }

        LogUtils.i("CaulyAdView.onReceiveAd()");
        // A ResponseInfo from the loader goes with each receipt, naming "cauly" as the mediation
        // provider.
        task.listener.onReceived(task.loader.buildResponseInfo());
    }

    @Override
    public void onShowLandingScreen(CaulyAdView adView) {
        LogUtils.i("CaulyAdView.onShowLandingScreen()");
    }

}
