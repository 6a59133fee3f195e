/*
 * Loads and shows a Cauly rewarded ad for the core custom-event loader interface. loadAd needs an
 * Activity context, builds ad info from the privacy flags only, creates a new CaulyRewardAd and
 * requests it. Receive, failure, show, click and close events are forwarded to the listener read
 * at event time, and are skipped when it is null. showAd uses the ad from the most recent loadAd,
 * so it must follow a load, and it passes an earned-reward listener that forwards the reward type
 * and amount. Unlike the interstitial loader, onShowAd comes from the Cauly show callback rather
 * than being sent by showAd.
 */
package net.dorvitia.sdk.cauly.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyRewardAd;
import com.fsn.cauly.CaulyRewardAdListener;
import com.fsn.cauly.CaulyRewardItem;
import com.fsn.cauly.CaulyUserEarnedRewardListener;

import net.dorvitia.sdk.core.interfaces.IAdCustomEventListener;
import net.dorvitia.sdk.core.interfaces.IAdCustomEventLoader;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyCustomEventRewardLoader implements IAdCustomEventLoader {

    /**
     * Null until loadAd, then replaced with a new instance on each load; showAd dereferences it
     * directly.
     */
    private CaulyRewardAd caulyRewardAd = null;
    private IAdCustomEventListener customEventListener;

    @Override
    public void setCustomNetwork(IAdCustomEventListener listener) {
        this.customEventListener = listener;
    }

    @Override
    public void showAd(Context context) {
        // The context must be an Activity for this cast.
        Activity activity = (Activity) context;
        caulyRewardAd.show(activity, new CaulyUserEarnedRewardListener() {
            @Override
            public void onUserRewarded(CaulyRewardItem caulyRewardItem) {
                // Type and amount are read from the reward item and forwarded in that order. The
                // log tag reuses the show callback name.
                LogUtils.d("CaulyCustomEventRewardLoader.onShowRewardAd(" + caulyRewardItem.getRewardType() + ", " + caulyRewardItem.getRewardAmount() + ")");
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) {
                    listener.onUserRewarded(caulyRewardItem.getRewardType(), caulyRewardItem.getRewardAmount());
                }
            }
        });
    }

    @Override
    public View getView() {
        return null;
    }


    @Override
    public void loadAd(Context context, String adUnitId) {
        // Cast first, so a non-Activity context fails before any privacy lookup or ad creation.
        Activity activity = (Activity) context;

        DorviTiaPrivacy privacyHelper = DorviTiaPrivacy.getInstance(context);
        boolean isPersonalized = privacyHelper.getDorvitiaGDPR(context);
        LogUtils.d("CaulyAdAdapter: Cauly GDPR consent applied: " + isPersonalized);
        boolean isChildDirected = privacyHelper.isChildDirected();
        LogUtils.d("CaulyAdAdapter: Cauly COPPA status applied: " + isChildDirected);

        // Only the privacy flags are set here: no region, coordinates or banner options.
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(adUnitId)
                    .tagForChildDirectedTreatment(isChildDirected)
                    .gdprConsentAvailable(isPersonalized)
                    .build();
        // 하기 광고 초기화 절차 수행.
        caulyRewardAd = new CaulyRewardAd();
        // The listener callbacks receive the ad as a parameter that shadows this field. None of
        // them reads either one, so the field is never cleared in this class.
        caulyRewardAd.setAdInfo(adInfo);

        caulyRewardAd.setRewardAdListener(new CaulyRewardAdListener() {
            // 광고 수신 성공.
            @Override
            public void onReceiveRewardAd(CaulyRewardAd caulyRewardAd, boolean isChargeableAd) {
                LogUtils.d("CaulyCustomEventRewardLoader.onReceiveRewardAd()");
                // Each callback copies the field to a local so the null check and the call use the
                // same reference.
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) { listener.onReceived(); }
            }

            // 광고 수신 실패
            @Override
            public void onFailedToReceiveRewardAd(CaulyRewardAd caulyRewardAd, int errorCode, String errorMsg) {
                LogUtils.d("CaulyCustomEventRewardLoader.onFailedToReceiveRewardAd()");
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) { listener.onFailedToLoad(errorCode, errorMsg); }
            }

            // 광고 보여주기.
            @Override
            public void onShowRewardAd(CaulyRewardAd caulyRewardAd) {
                LogUtils.d("CaulyCustomEventRewardLoader.onShowRewardAd()");
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) { listener.onShowAd(); }
            }

            // 광고 클릭
            @Override
            public void onClickRewardAd(CaulyRewardAd caulyRewardAd) {
                LogUtils.d("CaulyCustomEventRewardLoader.onClickRewardAd()");
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) { listener.onClicked(); }
            }

            // 광고 종료
            @Override
            public void onClosedRewardAd(CaulyRewardAd caulyRewardAd) {
                LogUtils.d("CaulyCustomEventRewardLoader.onClosedRewardAd()");
                IAdCustomEventListener listener = customEventListener;
                if (listener != null) { listener.onCloseAd(); }
            }

        });

        caulyRewardAd.requestRewardAd(activity);
    }
}
