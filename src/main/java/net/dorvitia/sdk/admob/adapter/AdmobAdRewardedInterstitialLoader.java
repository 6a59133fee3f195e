/*
 * Loads and shows one Google Mobile Ads rewarded interstitial ad behind the same reward-loader
 * interface used for rewarded ads. Each loadRewardAd call starts SDK initialization and volume
 * setup on its own thread and requests the ad without waiting for that thread. When the ad arrives
 * it is stored, verification options from userId and customData are applied, and a full-screen
 * callback is attached through a holder before the caller's listener gets a ResponseInfo. showAd
 * moves to the main thread, applies the options again, shows the ad and reports each earned
 * reward. Package-level static methods give other classes in the package access to the stored ad
 * and the bridge callback.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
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

public class AdmobAdRewardedInterstitialLoader implements IAdRewardAdLoader {
    /**
     * Holds at most one ad: replaced by each successful load and null after a failed load, after
     * clearAd, or before anything has loaded.
     */
    private RewardedInterstitialAd admobRewardedInterstitialAd;
    /**
     * Goes into the verification options; an empty id with no custom data means no options are
     * built, but with custom data it is still passed on.
     */
    private String userId;
    /**
     * Turned into a JSON string as the options' custom data whenever it is non-empty.
     */
    private Map<String, String> customData;
    /**
     * Kept for package code that reads it through getBridgeFullScreenContentCallback; clearAd
     * drops it.
     */
    private IFullScreenContentCallback bridgeFullScreenContentCallback;

    public AdmobAdRewardedInterstitialLoader() {
        super();
    }

    /**
     * Pending loads are not cancelled, so an ad that arrives afterwards is stored even after this
     * call.
     */
    @Override
    public void clearAd() {
        if (admobRewardedInterstitialAd != null) {
            admobRewardedInterstitialAd = null;
        }

        bridgeFullScreenContentCallback = null; // old content listener 제거
    }

    @Override
    public String getMediaUid() {
        // Unsupported: the result is always null.
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
        return null;
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void loadRewardAd(Context context, String unitId, IRewardedAdLoadCallback listener) {
        // This log line dereferences context and listener, so both must be non-null.
        LogUtils.d("AdmobAdRewardedInterstitialLoader.loadRewardAd(" + context.getClass().getSimpleName() + ", " + unitId + ", " + listener.getClass().getSimpleName() + ");");

        // Captured on the caller's thread, so the background thread applies the values that held
        // at call time.
        boolean isAppMuted = VolumeUtil.isAppMuted();
        float appVolume = VolumeUtil.getAppVolume();
        // init admob sdk
        new Thread(() -> {
            // This thread runs alongside the load request below; nothing orders initialization
            // before the request.
            MobileAds.initialize(context, initializationStatus -> LogUtils.d("statusCode: " + initializationStatus.toString()));
            LogUtils.d("[VolumeUtil] isAppMuted(): " + isAppMuted);
            LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
            MobileAds.setAppMuted(isAppMuted);
            MobileAds.setAppVolume(appVolume);
        }).start();

        RewardedInterstitialAd.load(context, unitId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull final RewardedInterstitialAd rewardedInterstitialAd) {
                // Overwrites any earlier ad and is stored even if clearAd was called while the
                // request was pending.
                admobRewardedInterstitialAd = rewardedInterstitialAd;
                LogUtils.d("AdmobRewardedInterstitialAd.onAdLoaded(" + admobRewardedInterstitialAd.toString() + ");");

                // Applying here, and again before each show, means values set after the load still
                // take effect when the ad is shown.
                applyServerSideVerificationOptions(); // apply set options
                // The full-screen callback is attached before the listener is told, so a show or
                // clear from onAdLoaded finds it in place.
                admobRewardedInterstitialAd.setFullScreenContentCallback(new AdmobRewardedInterstitialAdCallback(new AdmobRewardedInterstitialLoaderHolder(AdmobAdRewardedInterstitialLoader.this)));
                // buildResponseInfo can hand the listener null.
                listener.onAdLoaded(buildResponseInfo(), "");
            }

            @Override
            public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                // A failure also forgets any ad loaded earlier, so showAd will do nothing until a
                // later load succeeds.
                admobRewardedInterstitialAd = null;
                LogUtils.d("AdmobRewardedInterstitialAd.onAdFailedToLoad(" + loadAdError.getCode() + ", " + loadAdError.getMessage() + ", " + loadAdError.getCause() + ");");
                listener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }

    @Override
    public void setCustomData(Map<String, String> map) {
        // Stored without copying, so edits the caller makes to the map later appear at the next
        // apply.
        customData = map;
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        // Unsupported; the coordinates are ignored.
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void setMediaUid(String mediaUid) {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void setPublisherUid(String publisherUid) {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void setRegion(String region) {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void setRewardFullScreenContentBridgeCallback(IFullScreenContentCallback listener) {
        // Replaces any earlier bridge callback; clearAd sets it back to null.
        bridgeFullScreenContentCallback = listener;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void showAd(Context context, IUserEarnedRewardListener listener) {
        // Returns with no callback when nothing is loaded, so the caller is never told that
        // nothing was shown.
        if (admobRewardedInterstitialAd == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The field is checked again because a posted runnable can run after the ad has
                // been cleared or lost to a failed load.
                if (admobRewardedInterstitialAd == null) {
                    return;
                }

                LogUtils.d(".showAd();");
                applyServerSideVerificationOptions(); // apply set options
                // The context has to be an Activity, since it is cast here without a check.
                admobRewardedInterstitialAd.show((Activity) context, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        int rewardAmount = rewardItem.getAmount();
                        String rewardType = rewardItem.getType();
                        LogUtils.d(".onUserRewarded(" + rewardItem.toString() + ");");

                        // Arguments go in as type then amount; for example, an amount of 10 of
                        // type coins arrives as ("coins", 10).
                        listener.onUserRewarded(rewardType, rewardAmount);
                    }
                });
            }
        };

        // Calls the runnable directly when already on the main thread and otherwise posts it
        // there, so show always runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Trace: userId "u1" with customData null yields options with only the user id "u1". userId ""
     * with customData {k=v} sets user id "" and custom data {"k":"v"}.
     */
    private void applyServerSideVerificationOptions() {
        if (admobRewardedInterstitialAd == null) {
            return;
        }

        // With neither value present it returns, leaving any options that were set earlier on the
        // ad.
        if ((userId == null || userId.isEmpty()) && (customData == null || customData.isEmpty())) {
            return;
        }

        try {
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            if (userId != null) {
                builder.setUserId(userId);
            }

            if (customData != null && !customData.isEmpty()) {
                JSONObject jsonObject = new JSONObject(customData);
                builder.setCustomData(jsonObject.toString());
            }

            ServerSideVerificationOptions options = builder.build();
            admobRewardedInterstitialAd.setServerSideVerificationOptions(options);
        } catch (Throwable e) {
            // Failures are only logged, so load and show go on without new options.
            LogUtils.d("AdmobRewardedInterstitialAd.applyServerSideVerificationOptions failed: " + e.getMessage());
        }
    }

    /**
     * Copies the ad's Google response info into the SDK's ResponseInfo; returns null when there is
     * no ad or it has no response info.
     */
    private ResponseInfo buildResponseInfo() {
        if (admobRewardedInterstitialAd == null || admobRewardedInterstitialAd.getResponseInfo() == null) {
            return null;
        }

        ResponseInfo responseInfo = new ResponseInfo();
        responseInfo.setMediationProvider("admob");
        responseInfo.setAdNetworkName(admobRewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
        responseInfo.setResponseId(admobRewardedInterstitialAd.getResponseInfo().getResponseId());

        // try to loaded ad network
        com.google.android.gms.ads.ResponseInfo rawInfoObject = admobRewardedInterstitialAd.getResponseInfo();
        // Without a loaded adapter, the instance, source, adapter, latency and credential fields
        // stay unset.
        if (rawInfoObject.getLoadedAdapterResponseInfo() != null) {
            AdapterResponseInfo loadedAdapterResponseInfo = rawInfoObject.getLoadedAdapterResponseInfo();

            responseInfo.setNetworkInstanceName(loadedAdapterResponseInfo.getAdSourceInstanceName());
            responseInfo.setNetworkInstanceId(loadedAdapterResponseInfo.getAdSourceInstanceId());
            responseInfo.setAdSourceName(loadedAdapterResponseInfo.getAdSourceName());
            responseInfo.setAdSourceId(loadedAdapterResponseInfo.getAdSourceId());
            responseInfo.setAdapterClassName(loadedAdapterResponseInfo.getAdapterClassName());
            responseInfo.setLatencyMillis(loadedAdapterResponseInfo.getLatencyMillis());
            responseInfo.setCredentials(loadedAdapterResponseInfo.getCredentials());
        }

        // Each extra is copied as its raw object into a new HashMap; with no extras the map is
        // empty rather than null.
        BaseBundle rawResponseExtras = rawInfoObject.getResponseExtras();
        HashMap<String, Object> responseExtras = new HashMap<>();
        for (String key : rawResponseExtras.keySet()) {
            Object value = rawResponseExtras.get(key);
            responseExtras.put(key, value);
        }
        responseInfo.setResponseExtras(responseExtras);

        return responseInfo;
    }

    /**
     * Lets classes in the package replace or empty the stored ad.
     */
    static void setRewardedInterstitialAd(AdmobAdRewardedInterstitialLoader loader, RewardedInterstitialAd ad) {
        loader.admobRewardedInterstitialAd = ad;
    }

    static IFullScreenContentCallback getBridgeFullScreenContentCallback(AdmobAdRewardedInterstitialLoader loader) {
        return loader.bridgeFullScreenContentCallback;
    }

    /**
     * What the full-screen callback of one loaded ad reaches its loader through.
     */
    static final class AdmobRewardedInterstitialLoaderHolder {
        /**
         * Set once; every successful load builds a new holder that refers back to this loader.
         */
        final AdmobAdRewardedInterstitialLoader loader;

        AdmobRewardedInterstitialLoaderHolder(AdmobAdRewardedInterstitialLoader loader) {
            this.loader = loader;
        }
    }
}
