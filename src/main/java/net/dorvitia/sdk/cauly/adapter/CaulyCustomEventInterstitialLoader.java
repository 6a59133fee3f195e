/*
 * Loads and shows a Cauly interstitial for the core custom-event loader interface. loadAd builds
 * ad info from the privacy flags alone, creates a new CaulyInterstitialAd, registers a listener
 * and requests the ad with the Activity. Receive, failure, close and click events go to the
 * listener read at event time, and are skipped when it is null. showAd works on the ad from the
 * most recent loadAd and reports onShowAd itself, so loadAd has to be called first. getView always
 * returns null because there is no view to embed.
 */
package net.dorvitia.sdk.cauly.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;

import net.dorvitia.sdk.core.interfaces.IAdCustomEventListener;
import net.dorvitia.sdk.core.interfaces.IAdCustomEventLoader;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyCustomEventInterstitialLoader implements IAdCustomEventLoader {

    /**
     * Null until the first loadAd, then replaced by a new instance on each load.
     */
    private CaulyInterstitialAd caulyInterstitialAd = null;
    private IAdCustomEventListener customEventListener;

    @Override
    public void setCustomNetwork(IAdCustomEventListener listener) {
        this.customEventListener = listener;
    }

    @Override
    public void showAd(Context activity) {
        // onShowAd is sent right after show is called, not from a Cauly callback, so it does not
        // wait for the ad to appear on screen.
        caulyInterstitialAd.show();
        customEventListener.onShowAd();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void loadAd(Context context, String adUnitId) {
        // The context must be an Activity; any other Context fails this cast before any privacy or
        // ad work.
        Activity activity = (Activity) context;

        DorviTiaPrivacy privacyHelper = DorviTiaPrivacy.getInstance(context);
        boolean isPersonalized = privacyHelper.getDorvitiaGDPR(context);
        LogUtils.d("CaulyAdAdapter: Cauly GDPR consent applied: " + isPersonalized);
        boolean isChildDirected = privacyHelper.isChildDirected();
        LogUtils.d("CaulyAdAdapter: Cauly COPPA status applied: " + isChildDirected);

        // 광고 정보 생성
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(adUnitId)
                    .tagForChildDirectedTreatment(isChildDirected)
                    .gdprConsentAvailable(isPersonalized)
                    .build();

        // 하기 광고 초기화 절차 수행.
        caulyInterstitialAd = new CaulyInterstitialAd();
        // Region and coordinates are not set here, unlike in CaulyAdRewardLoader.
        caulyInterstitialAd.setAdInfo(adInfo);
        caulyInterstitialAd.setInterstialAdListener(new CaulyInterstitialAdListener() {
            // 광고 수신 성공.
            @Override
            public void onReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, boolean isChargeableAd) {
                LogUtils.d("CaulyCustomEventInterstitialLoader.onReceiveInterstitialAd()");
                // Copying the field to a local keeps the null check and the call on the same
                // reference, even if setCustomNetwork replaces it in between.
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) { listener.onReceived(); }
            }

            // 광고 수신 실패.
            @Override
            public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, int errorCode, String errorMsg) {
                LogUtils.d("CaulyCustomEventInterstitialLoader.onFailedToReceiveInterstitialAd("+errorCode+","+errorMsg+")");
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) { listener.onFailedToLoad(errorCode, errorMsg); }
            }

            // Interstitial 광고 종료.
            @Override
            public void onClosedInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
                LogUtils.d("CaulyCustomEventInterstitialLoader.onClosedInterstitialAd()");
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) { listener.onCloseAd(); }
            }

            // Interstitial 광고가 Landing Page를 여는 경우.
            @Override
            public void onLeaveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
            }

            // Interstitial 광고 Click
            @Override
            public void onClickInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
                LogUtils.d("CaulyCustomEventInterstitialLoader.onClickInterstitialAd()");
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) { listener.onClicked(); }
            }
        });

        // 인터스티셜 광고 로드.
        caulyInterstitialAd.requestInterstitialAd(activity);
    }
}
