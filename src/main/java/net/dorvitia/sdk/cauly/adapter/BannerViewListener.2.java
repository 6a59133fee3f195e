package net.dorvitia.sdk.cauly.adapter;

import com.fsn.cauly.CaulyAdBannerView;
import com.fsn.cauly.CaulyAdBannerViewListener;

import net.dorvitia.sdk.core.utils.LogUtils;

/**
 * Forwards Cauly banner callbacks to the listener given to loadBanner, reached through the task
 * that started the load.
 */
public final class BannerViewListener implements CaulyAdBannerViewListener {
    public final BannerLoadTask task;

    public BannerViewListener(BannerLoadTask task){
        this.task = task;
    }

    @Override
    public final void onClickAd(CaulyAdBannerView vw) {
        LogUtils.i("CaulyAdBannerView.onClickAd()");
        task.listener.onClicked();
    }

    @Override
    public final void onCloseLandingScreen(CaulyAdBannerView vw) {
        LogUtils.i("CaulyAdBannerView.onCloseLandingScreen();");
        task.listener.onCloseLandingScreen();
    }

    @Override
    public final void onFailedToReceiveAd(CaulyAdBannerView vw, int errorCode, String errorMsg) {
        LogUtils.d("CaulyAdBannerView.onFailedToReceiveAd(" + errorCode + ", " + errorMsg + ");");
        task.listener.onFailedToLoad(errorCode, errorMsg);
    }

    @Override
    public final void onReceiveAd(CaulyAdBannerView vw, boolean isChargeable) {
        LogUtils.i("CaulyAdBannerView.onReceiveAd(" + isChargeable + ");");
        // Only a received ad reports a ResponseInfo, which is tagged with the "cauly" mediation
        // provider.
        task.listener.onReceived(CaulyAdBannerPreLoader.getResponseInfo(task.loader));
    }

    @Override
    public final void onShowLandingScreen(CaulyAdBannerView vw) {
        LogUtils.i("CaulyAdBannerView.onShowLandingScreen();");
        task.listener.onShowLandingScreen();
    }

    @Override
    public final void onTimeout(CaulyAdBannerView vw, String token) {
        LogUtils.d("CaulyAdBannerView.onFailedToReceiveAd(" + token + ");");
        // A timeout passes Cauly's token string through instead of an error code.
        task.listener.onTimeout(token);
    }
}
