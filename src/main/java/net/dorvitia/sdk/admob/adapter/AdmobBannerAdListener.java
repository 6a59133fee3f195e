/*
 * Forwards AdMob banner events to the SDK listener held by one AdmobBannerLoadTask. Clicks, load
 * failures and successful loads are passed on, while closing, impression, opening and swipe-click
 * events are ignored.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.utils.LogUtils;

public final
class AdmobBannerAdListener
    extends AdListener
{
    // Objects ----------------------------------------------------------------------------------------
    public final AdmobBannerLoadTask task;

    // Constructor ------------------------------------------------------------------------------------
    public AdmobBannerAdListener(AdmobBannerLoadTask task)
    {
        this.task = task;
    }

    /**
     * Called when an ad is clicked.
     */
    @Override
    public final void onAdClicked()
    {
        LogUtils.d("AdmobAdView.onAdClicked()");
        task.listener.onClicked();
    }
    
    /**
     * Called when an ad is closed.
     */
    @Override
    public final void onAdClosed()
    {
    }
    
    /**
     * Called when an impression is recorded for an ad.
     */
    @Override
    public final void onAdImpression()
    {
    }
    
    /**
     * Called when an ad request failed.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        LogUtils.d("AdmobAdView.onAdFailed(" + loadAdError.getCode() + ", " + loadAdError.getMessage() + ", " + loadAdError.getCause() + ")");
        // Every AdMob failure is reported with the MEDIATION_NETWORK_ERROR code. AdMob's own code,
        // message and cause are joined into the message, so code 3, message m and no cause give
        // "3, m, null".
        task.listener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(),
                                     loadAdError.getCode() + ", " +
                                     loadAdError.getMessage() + ", " +
                                     loadAdError.getCause());
    }
    
    /**
     * Called when an ad is loaded.
     */
    @Override
    public final void onAdLoaded()
    {
        LogUtils.d("AdmobAdView.onAdLoaded()");
        // Response info is built from the loader's adView at the time of the callback and is null
        // when AdMob reports none.
        task.listener.onReceived(AdmobAdBannerLoader.getResponseInfo(task.loader));
    }
    
    @Override
    public final void onAdOpened()
    {
    }

    @Override
    public final void onAdSwipeGestureClicked()
    {
    }
}
