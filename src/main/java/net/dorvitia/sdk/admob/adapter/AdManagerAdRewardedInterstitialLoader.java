/*
 * Loads one Ad Manager rewarded interstitial ad, holds it until it is shown or cleared, and relays
 * load results, rewards and full-screen events through the SDK's core interfaces. loadRewardAd
 * starts Mobile Ads initialisation on a background thread with the app's mute state and volume,
 * then issues the load. A successful load stores the ad, applies verification options from the
 * stored user id and custom data, sets a full-screen callback that holds this loader through a
 * holder object, and reports a ResponseInfo built from the Google response. showAd needs a stored
 * ad, reapplies the options and shows on the main thread; clearAd drops the ad and the bridge
 * callback.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdRewardAdLoader;
import net.dorvitia.sdk.core.interfaces.IFullScreenContentCallback;
import net.dorvitia.sdk.core.interfaces.IRewardedAdLoadCallback;
import net.dorvitia.sdk.core.interfaces.IUserEarnedRewardListener;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

import org.json.JSONObject;

public class AdManagerAdRewardedInterstitialLoader implements IAdRewardAdLoader {
    /**
     * The ad from the most recent successful load. It is null before any load, after a failed load
     * and after clearAd, and showAd does nothing while it is null.
     */
    private RewardedInterstitialAd adManagerRewardedInterstitialAd;
    /**
     * Set through setRewardFullScreenContentBridgeCallback and nulled by clearAd. Other classes in
     * the package read it through the static getter.
     */
    private IFullScreenContentCallback bridgeFullScreenContentCallback;
    /**
     * userId and customData are only consulted when verification options are built. Because showAd
     * builds them again, changes made between load and show still apply.
     */
    private String userId;
    private Map<String, String> customData;

    @Override
    public void setGeocoder(double latitude, double longitude) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setRegion(String region) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setMediaUid(String mediaUid) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }


    @Override
    public void setPublisherUid(String publisherUid) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setRewardFullScreenContentBridgeCallback(IFullScreenContentCallback rewardFullScreenContentCallback) {
        this.bridgeFullScreenContentCallback = rewardFullScreenContentCallback;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setCustomData(Map<String, String> customData) {
        this.customData = customData;
    }

    @Override
    public void loadRewardAd(Context context, String adUnitId, IRewardedAdLoadCallback rewardedAdLoadCallback) {
        LogUtils.d(AdManagerAdRewardedInterstitialLoader.class.getSimpleName() + ".loadRewardAd(" + context.getClass().getSimpleName() + ", " + adUnitId + ", " + rewardedAdLoadCallback.getClass().getSimpleName() + ");");

        // Both values are read before the thread starts and captured by the lambda. The background
        // thread therefore applies the state as it was at load time.
        boolean appMuted = VolumeUtil.isAppMuted();
        float appVolume = VolumeUtil.getAppVolume();
        // Initialisation is started on a separate thread and never joined; the load call below
        // follows immediately on the calling thread.
        Thread initThread = new Thread(() -> {
            MobileAds.initialize(context, statusCode -> {
                LogUtils.d("statusCode: " + statusCode.toString());
            });
            LogUtils.d("[VolumeUtil] isAppMuted(): " + appMuted);
            LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
            MobileAds.setAppMuted(appMuted);
            MobileAds.setAppVolume(appVolume);
        });
        initThread.start();
        // An empty AdManagerAdRequest is used, so the ad unit id alone decides what is requested.
        // The SDK reports back through one of the two callbacks below.
        RewardedInterstitialAd.load(context, adUnitId,
                new AdManagerAdRequest.Builder().build(),
                new RewardedInterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        adManagerRewardedInterstitialAd = ad;
                        LogUtils.d("AdManagerRewardedInterstitialAd.onAdLoaded(" + adManagerRewardedInterstitialAd.toString() + ");");
                        // Options and the full-screen callback are attached before the caller is
                        // told about the load, so a show started from that callback already
                        // carries them.
                        applyServerSideVerificationOptions();
                        adManagerRewardedInterstitialAd.setFullScreenContentCallback(new AdManagerRewardedInterstitialAdCallback(new AdManagerRewardedInterstitialLoaderHolder(AdManagerAdRewardedInterstitialLoader.this)));
                        // buildResponseInfo can return null here when the Google ad has no
                        // response info; the second argument is always an empty string.
                        rewardedAdLoadCallback.onAdLoaded(buildResponseInfo(), "");
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
                        // Nulling the field on failure keeps showAd from showing an ad left over
                        // from an earlier load.
                        adManagerRewardedInterstitialAd = null;
                        LogUtils.d("AdManagerRewardedInterstitialAd.onAdFailedToLoad(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ");");
                        rewardedAdLoadCallback.onAdFailedToLoad(adError.getCode(), adError.getMessage());
                    }
                });
    }

    /**
     * Builds ServerSideVerificationOptions and sets them on the current ad; it is called after
     * each load and before each show. It does nothing without an ad, or when userId and customData
     * are both null or empty.
     */
    private void applyServerSideVerificationOptions() {
        if (adManagerRewardedInterstitialAd == null) {
            return;
        }
        if ((userId == null || userId.isEmpty()) && (customData == null || customData.isEmpty())) {
            return;
        }
        try {
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            // Only null is filtered out, so an empty user id still reaches the builder whenever
            // customData has entries.
            if (userId != null) {
                builder.setUserId(userId);
            }
            if (customData != null && !customData.isEmpty()) {
                // The whole map is serialised into one JSON object string; e.g. entries "level" to
                // "3" and "mode" to "hard" give a string holding both pairs.
                JSONObject customDataObject = new JSONObject(customData);
                builder.setCustomData(customDataObject.toString());
            }
            ServerSideVerificationOptions options = builder.build();
            adManagerRewardedInterstitialAd.setServerSideVerificationOptions(options);
        } catch (Throwable e) {
            LogUtils.d("AdManagerRewardedInterstitialAd.applyServerSideVerificationOptions failed: " + e.getMessage());
        }
    }

    /**
     * Converts the Google ResponseInfo of the stored ad into the SDK's ResponseInfo, with
     * mediation provider "admanager". It returns null with no ad or no Google response. The
     * adapter-level fields are filled only when loaded adapter info is present.
     */
    private ResponseInfo buildResponseInfo() {
        if (adManagerRewardedInterstitialAd == null) {
            return null;
        }
        if (adManagerRewardedInterstitialAd.getResponseInfo() != null) {
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setMediationProvider("admanager");
            responseInfo.setAdNetworkName(adManagerRewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
            responseInfo.setResponseId(adManagerRewardedInterstitialAd.getResponseInfo().getResponseId());
            com.google.android.gms.ads.ResponseInfo googleResponse = adManagerRewardedInterstitialAd.getResponseInfo();

            if (googleResponse.getLoadedAdapterResponseInfo() != null) {
                AdapterResponseInfo adapterResponseInfo = googleResponse.getLoadedAdapterResponseInfo();
                responseInfo.setNetworkInstanceName(adapterResponseInfo.getAdSourceInstanceName());
                responseInfo.setNetworkInstanceId(adapterResponseInfo.getAdSourceInstanceId());
                responseInfo.setAdSourceName(adapterResponseInfo.getAdSourceName());
                responseInfo.setAdSourceId(adapterResponseInfo.getAdSourceId());
                responseInfo.setAdapterClassName(adapterResponseInfo.getAdapterClassName());
                responseInfo.setLatencyMillis(adapterResponseInfo.getLatencyMillis());
                responseInfo.setCredentials(adapterResponseInfo.getCredentials());
            }
            googleResponse.getResponseExtras();
            android.os.Bundle extras = googleResponse.getResponseExtras();
            HashMap<String, Object> map = new HashMap<>();
            // Copies every extras key with its Bundle value, unchanged in type, into a plain map.
            for (String key : extras.keySet()) {
                map.put(key, extras.get(key));
            }
            responseInfo.setResponseExtras(map);
            return responseInfo;
        }
        return null;
    }

    @Override
    public void showAd(Context context, IUserEarnedRewardListener userEarnedRewardListener) {
        // Without a stored ad the call ends here, and the reward listener is never called.
        if (adManagerRewardedInterstitialAd == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Repeated because a posted runnable runs later, and by then clearAd or a failed
                // load may have nulled the field.
                if (adManagerRewardedInterstitialAd == null) {
                    return;
                }
                LogUtils.d(".showAd();");
                applyServerSideVerificationOptions();
                // The context is cast to Activity, so a non-Activity context fails at this cast.
                adManagerRewardedInterstitialAd.show((Activity) context, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        int currencyAmount = rewardItem.getAmount();
                        String currencyType = rewardItem.getType();
                        LogUtils.d(".onUserRewarded(" + rewardItem.toString() + ");");
                        // Amount and type are taken from the RewardItem; e.g. 5 "gems" is reported
                        // as onUserRewarded("gems", 5).
                        userEarnedRewardListener.onUserRewarded(currencyType, currencyAmount);
                    }
                });
            }
        };
        // When already on the main thread the runnable runs inline. Otherwise it is posted to the
        // main looper, and showAd returns before the ad is shown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void clearAd() {
        // Once cleared, showAd is a no-op until a later load succeeds.
        if (adManagerRewardedInterstitialAd != null) {
            adManagerRewardedInterstitialAd = null;
        }
        bridgeFullScreenContentCallback = null;
    }

    @Override
    public String getMediaUid() {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    /**
     * Package-level write access to the private ad field; passing null clears it, just as a failed
     * load does.
     */
    static void setAdManagerRewardedInterstitialAd(AdManagerAdRewardedInterstitialLoader loader, RewardedInterstitialAd ad) {
        loader.adManagerRewardedInterstitialAd = ad;
    }

    /**
     * Package-level read of the bridge callback, which is null before it is set and after clearAd.
     */
    static IFullScreenContentCallback getBridgeFullScreenContentCallback(AdManagerAdRewardedInterstitialLoader loader) {
        return loader.bridgeFullScreenContentCallback;
    }

    /**
     * What the full-screen callback of one loaded ad reaches its loader through.
     */
    static final class AdManagerRewardedInterstitialLoaderHolder {
        final AdManagerAdRewardedInterstitialLoader loader;

        AdManagerRewardedInterstitialLoaderHolder(AdManagerAdRewardedInterstitialLoader loader) {
            this.loader = loader;
        }
    }
}
