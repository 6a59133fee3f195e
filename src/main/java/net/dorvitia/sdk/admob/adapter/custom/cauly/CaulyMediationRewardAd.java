/*
 * Adapts a Cauly reward loader to the AdMob mediation rewarded-ad contract. loadAd reads the
 * "parameter" server value, then setCauly builds a CaulyCustomEventRewardLoader by reflection and
 * attaches a listener, and only then is the load started. The listener turns Cauly events into
 * AdMob calls: onReceived reports success and keeps the returned MediationRewardedAdCallback,
 * which the show, click, close and reward events then use. The show, click, close and reward
 * events therefore rely on onReceived having fired first, and showAd relies on setCauly having
 * created the loader.
 */
package net.dorvitia.sdk.admob.adapter.custom.cauly;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;

import net.dorvitia.sdk.cauly.adapter.CaulyCustomEventRewardLoader;
import net.dorvitia.sdk.core.interfaces.IAdCustomEventListener;
import net.dorvitia.sdk.core.interfaces.IAdCustomEventLoader;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyMediationRewardAd implements MediationRewardedAd {

    /**
     * Reported under CAULY_EVENT_ERROR_DOMAIN when the "parameter" server value is null or empty.
     */
    public static final int ERROR_NO_AD_UNIT_ID = 101;

    /**
     * Reported under CAULY_EVENT_ERROR_DOMAIN when the reward loader class cannot be instantiated.
     */
    public static final int ERROR_NO_CAULY_SDK = 102;

    private final MediationRewardedAdConfiguration mediationRewardedAdConfiguration;

    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;

    /**
     * Null until onReceived stores the callback that AdMob's onSuccess returns; every later ad
     * event is forwarded through it.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;

    /**
     * Null until setCauly instantiates it; if instantiation throws, the field keeps its previous
     * value, which is null on a first load.
     */
    private IAdCustomEventLoader customEventLoader;

    /**
     * Domain for failures reported by the Cauly loader itself, while CAULY_EVENT_ERROR_DOMAIN
     * marks the adapter's own failures.
     */
    public static final String CAULY_SDK_DOMAIN = "kr.co.cauly.sdk.android";
    public static final String CAULY_EVENT_ERROR_DOMAIN = "net.dorvitia.sdk.admob.adapter.custom.cauly";

    public CaulyMediationRewardAd(MediationRewardedAdConfiguration adConfiguration,
                                  MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        mediationRewardedAdConfiguration = adConfiguration;
        mediationAdLoadCallback = callback;
    }

    private void setCauly(String adUnitId) {
        try {
            LogUtils.i("CaulyMediationRewardAd.loadCauly(" + adUnitId + ");");
            // Class.newInstance calls the public no-argument constructor; its checked failures
            // land in the two catch blocks below.
            customEventLoader = CaulyCustomEventRewardLoader.class.newInstance();
            if (customEventLoader == null) {
                return;
            }

            customEventLoader.setCustomNetwork(new IAdCustomEventListener() {
                @Override
                public void onTimeout(String reason) {
                }

                @Override
                public void onReceived() {
                    LogUtils.d("AdMob CaulyMediationRewardAd.onReceived();");
                    // onSuccess hands back the callback for this ad, and the show, click, close
                    // and reward handlers need it.
                    mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(CaulyMediationRewardAd.this);
                }

                @Override
                public void onFailedToLoad(int errCode, String msg) {
                    LogUtils.d("AdMob CaulyMediationRewardAd.onFailedToLoad("+errCode+", "+msg+");");
                    // Cauly's error code and message are passed through unchanged, tagged with the
                    // Cauly SDK domain.
                    mediationAdLoadCallback.onFailure(new AdError(errCode, msg, CAULY_SDK_DOMAIN));
                }

                @Override
                public void onShowAd() {
                    LogUtils.d("AdMob CaulyMediationRewardAd.onShowAd();");
                    // One show event is reported to AdMob in a fixed order: opened, video start,
                    // then impression.
                    mediationRewardedAdCallback.onAdOpened();
                    mediationRewardedAdCallback.onVideoStart();
                    mediationRewardedAdCallback.reportAdImpression();

                }

                @Override
                public void onClicked() {
                    LogUtils.d("AdMob CaulyMediationRewardAd.onClicked();");
                    mediationRewardedAdCallback.reportAdClicked();
                }

                @Override
                public void onCloseAd() {
                    LogUtils.d("AdMob CaulyMediationRewardAd.onCloseAd();");
                    mediationRewardedAdCallback.onAdClosed();
                }

                @Override
                public void onUserRewarded(String type, int amount) {
                    LogUtils.d("AdMob CaulyMediationRewardAd onUserRewarded("+type+", "+amount+");");
                    // The type and amount from Cauly are wrapped as-is, so a reward of ("coin",
                    // 10) reaches AdMob as type "coin" and amount 10.
                    RewardItem reward = new CaulyReward(type, amount);
                    mediationRewardedAdCallback.onUserEarnedReward(reward);
                    // The reward is granted before the video is marked complete.
                    mediationRewardedAdCallback.onVideoComplete();
                }
            });
        } catch (IllegalAccessException e) {
            LogUtils.d(e.getMessage());
            LogUtils.e("No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");
            // The failure goes straight to the load callback; loadAd then sees no loader and
            // starts no load.
            mediationAdLoadCallback.onFailure(new AdError(ERROR_NO_CAULY_SDK, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle.", CAULY_EVENT_ERROR_DOMAIN));
        } catch (InstantiationException e) {
            LogUtils.d(e.getMessage());
            LogUtils.e("No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");
            mediationAdLoadCallback.onFailure(new AdError(ERROR_NO_CAULY_SDK, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle.", CAULY_EVENT_ERROR_DOMAIN));
        }
    }

    public void loadAd() {
        
        LogUtils.i("Admob Mediation : Cauly Interstitial loadInterstitialAd.");
        // The Cauly code comes from the "parameter" key of the server parameters configured for
        // this mediation line.
        String iappCode = mediationRewardedAdConfiguration.getServerParameters().getString("parameter");
        if (TextUtils.isEmpty(iappCode)) {
            AdError error =
                    new AdError(
                            ERROR_NO_AD_UNIT_ID,
                            "Ad unit id is empty",
                            CAULY_EVENT_ERROR_DOMAIN);
            // The load is abandoned here, so setCauly never runs and no loader is created.
            mediationAdLoadCallback.onFailure(error);
            return;
        }

        LogUtils.d("Received server parameter.");
        Context appContext = mediationRewardedAdConfiguration.getContext();
        // setCauly must run before loadAd so that the listener is attached before any load event
        // can fire. If it failed, the failure is already reported and no load is started.
        setCauly(iappCode);
        if (customEventLoader != null) {
            customEventLoader.loadAd(appContext,iappCode);
        }
    }

    @Override
    public void showAd(@NonNull Context context) {
        // Delegates display to the loader, so a load must have created it first.
        customEventLoader.showAd(context);
    }

}
