/*
 * Loads a Cauly banner view for the core custom-event loader interface. setBannerSize and
 * setCustomNetwork need to come before loadAd: the size picks the banner style and size passed to
 * Cauly, and the listener is called from the banner callbacks with no null check. loadAd destroys
 * any previous view, builds ad info with the current privacy flags, creates a new
 * CaulyAdBannerView and loads it into a fresh LinearLayout. showAd has no body, so display depends
 * on the caller placing the view returned by getView.
 */
package net.dorvitia.sdk.cauly.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fsn.cauly.CaulyAdBannerView;
import com.fsn.cauly.CaulyAdBannerViewListener;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;

import net.dorvitia.sdk.core.interfaces.IAdCustomEventListener;
import net.dorvitia.sdk.core.interfaces.IAdCustomEventLoader;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyCustomEventBannerLoader implements IAdCustomEventLoader {

    private CaulyAdBannerView adView = null;
    /**
     * Recreated on each load and handed to adView.load; nothing else in this class reads it.
     */
    private ViewGroup layout = null;
    private IAdCustomEventListener customEventListener;
    /**
     * Width and height default to 0 until setBannerSize is called, which yields the Adaptive
     * style.
     */
    private int width;
    private int height;

    @Override
    public void setBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setCustomNetwork(IAdCustomEventListener listener) {
        this.customEventListener = listener;
    }

    @Override
    public void showAd(Context context) {

    }

    @Override
    public View getView() {
        // Null before the first loadAd, and a different instance after each later one.
        return this.adView;
    }

    @Override
    public void loadAd(Context context, String adUnitId) {

        // 이전 광고 뷰 정리
        if (adView != null) {
            // A caller still holding the previous getView result is left with this destroyed,
            // emptied view.
            adView.destroy();
            adView.removeAllViews();
            adView = null;
        }

        DorviTiaPrivacy privacyHelper = DorviTiaPrivacy.getInstance(context);
        boolean isPersonalized = privacyHelper.getDorvitiaGDPR(context);
        LogUtils.d("CaulyAdAdapter: Cauly GDPR consent applied: " + isPersonalized);
        boolean isChildDirected = privacyHelper.isChildDirected();
        LogUtils.d("CaulyAdAdapter: Cauly COPPA status applied: " + isChildDirected);

        // 300x250이면 Square, 그 외에는 Adaptive
        String bannerHeight = (width == 300 && height == 250) ? "Square" : "Adaptive";

        // 광고 정보 생성
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(adUnitId)
                .bannerHeight(bannerHeight).setBannerSize(width, height)
                .banner_interval(false)
                .dynamicReloadInterval(false)
                .effect("None")
                .tagForChildDirectedTreatment(isChildDirected)
                .gdprConsentAvailable(isPersonalized)
                .build();

        adView = new CaulyAdBannerView(context);
        adView.setAdInfo(adInfo);
        adView.setAdViewListener(new CaulyAdBannerViewListener() {
            @Override
            public void onReceiveAd(CaulyAdBannerView adView, boolean isChargeable) {
                LogUtils.d("CaulyCustomEventBannerLoader.onReceiveAd()");
                // Receive, failure and click are the only events forwarded to the listener; the
                // landing-screen callbacks only log.
                customEventListener.onReceived();
            }

            @Override
            public void onFailedToReceiveAd(CaulyAdBannerView adView, int errorCode, String errorMsg) {
                // 광고 배너 로딩 Fail
                LogUtils.d("CaulyCustomEventBannerLoader.onFailedToReceiveAd("+errorCode+", "+errorMsg+")");
                customEventListener.onFailedToLoad(errorCode, errorMsg);
            }

            @Override
            public void onShowLandingScreen(CaulyAdBannerView adView) {
                LogUtils.d("CaulyCustomEventBannerLoader.onShowLandingScreen()");
            }

            @Override
            public void onCloseLandingScreen(CaulyAdBannerView adView) {
                LogUtils.d("CaulyCustomEventBannerLoader.onCloseLandingScreen()");

            }

            @Override
            public void onTimeout(CaulyAdBannerView adView,String msg) {

            }

            @Override
            public void onClickAd(CaulyAdBannerView adView) {
                LogUtils.d("CaulyCustomEventBannerLoader.onClickAd()");
                customEventListener.onClicked();
            }
        });

        this.layout = new LinearLayout(context);
        adView.load(context, this.layout);
    }
}
