/*
 * Loads and shows one Google Mobile Ads rewarded ad behind the SDK's reward-loader interface.
 * loadRewardAd starts SDK initialization and volume setup on a separate thread and requests the ad
 * at the same time. On success it stores the ad, applies server-side verification options built
 * from userId and customData, and attaches a full-screen callback that reaches back through a
 * holder. It then reports a ResponseInfo built from the ad's response. showAd runs on the main
 * thread, applies the options again, shows the ad and passes each reward to the caller's listener.
 * Package-level static methods expose the stored ad and the bridge callback to other classes in
 * the package.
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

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

public class AdmobAdRewardLoader implements IAdRewardAdLoader {
    /**
     * The single current ad: set on each successful load, and null before any load, after a failed
     * load or after clearAd.
     */
    private RewardedAd admobRewardedAd;
    /**
     * Put into the verification options; an empty id alone does not cause options to be built, but
     * with custom data present it is still set.
     */
    private String userId;
    /**
     * Serialized to a JSON string for the verification options' custom data.
     */
    private Map<String, String> customData;
    /**
     * Set by setRewardFullScreenContentBridgeCallback, dropped by clearAd and read by package code
     * through getBridgeFullScreenContentCallback.
     */
    private IFullScreenContentCallback bridgeFullScreenContentCallback;

    public AdmobAdRewardLoader() {
        super();
    }

    /**
     * Only drops references: a load still in flight will store its ad again when onAdLoaded
     * arrives.
     */
    @Override
    public void clearAd() {
        if (admobRewardedAd != null) {
            admobRewardedAd = null;
        }

        bridgeFullScreenContentCallback = null; // old content listener 제거
    }

    @Override
    public String getMediaUid() {
        // Not supported here: callers always receive null.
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
        // Both context and listener are dereferenced for this log line, so neither may be null.
        LogUtils.d("AdmobAdRewardLoader.loadRewardAd(" + context.getClass().getSimpleName() + ", " + unitId + ", " + listener.getClass().getSimpleName() + ");");

        // Read on the calling thread and captured, so the thread applies the values as they were
        // when loadRewardAd was called.
        boolean isAppMuted = VolumeUtil.isAppMuted();
        float appVolume = VolumeUtil.getAppVolume();
        // init admob sdk
        new Thread(() -> {
            // A new thread is started on every load, and RewardedAd.load below does not wait for
            // it to finish.
            MobileAds.initialize(context, initializationStatus -> LogUtils.d("statusCode: " + initializationStatus.toString()));
            LogUtils.d("[VolumeUtil] isAppMuted(): " + isAppMuted);
            LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
            MobileAds.setAppMuted(isAppMuted);
            MobileAds.setAppVolume(appVolume);
        }).start();

        RewardedAd.load(context, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull final RewardedAd rewardedAd) {
                // Stored even if clearAd ran while the load was pending, and it replaces any
                // earlier ad.
                admobRewardedAd = rewardedAd;
                LogUtils.d("AdmobRewardedAd.onAdLoaded(" + admobRewardedAd.toString() + ");");

                // Applied here and again in showAd, so ids or custom data set after loading still
                // reach the ad before it is shown.
                applyServerSideVerificationOptions(); // apply set options
                // The full-screen callback is attached before the listener hears of the ad, so a
                // show or clear from onAdLoaded finds it in place.
                admobRewardedAd.setFullScreenContentCallback(new AdmobRewardedAdCallback(new AdmobRewardLoaderHolder(AdmobAdRewardLoader.this)));
                // buildResponseInfo returns null when the ad carries no response info.
                listener.onAdLoaded(buildResponseInfo(), "");
            }

            @Override
            public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                // A failed reload also discards the previously loaded ad, leaving nothing for
                // showAd.
                admobRewardedAd = null;
                LogUtils.d("AdmobRewardedAd.onAdFailedToLoad(" + loadAdError.getCode() + ", " + loadAdError.getMessage() + ", " + loadAdError.getCause() + ");");
                listener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }

    @Override
    public void setCustomData(Map<String, String> map) {
        // The map is kept by reference, so later changes to it are seen the next time options are
        // applied.
        customData = map;
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        // Not supported here; the arguments are ignored.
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
        bridgeFullScreenContentCallback = listener;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void showAd(Context context, IUserEarnedRewardListener listener) {
        // Without a loaded ad this returns silently, and the listener hears nothing.
        if (admobRewardedAd == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked again because a posted runnable may run after clearAd or a failed load
                // has emptied the field.
                if (admobRewardedAd == null) {
                    return;
                }

                LogUtils.d(".showAd();");
                applyServerSideVerificationOptions(); // apply set options
                // The context must be an Activity, or this cast throws.
                admobRewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        int rewardAmount = rewardItem.getAmount();
                        String rewardType = rewardItem.getType();
                        LogUtils.d(".onUserRewarded(" + rewardItem.toString() + ");");

                        // Forwarded as type first and then amount, which is the reverse of the
                        // order they are read in.
                        listener.onUserRewarded(rewardType, rewardAmount);
                    }
                });
            }
        };

        // Runs at once on the main thread; from any other thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Trace: with userId null and customData {k=v}, only custom data {"k":"v"} is set. With both
     * empty, it returns and any options set earlier stay on the ad.
     */
    private void applyServerSideVerificationOptions() {
        if (admobRewardedAd == null) {
            return;
        }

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
            admobRewardedAd.setServerSideVerificationOptions(options);
        } catch (Throwable e) {
            LogUtils.d("AdmobRewardedAd.applyServerSideVerificationOptions failed: " + e.getMessage());
        }
    }

    /**
     * Converts the ad's Google response info into the SDK's ResponseInfo, or returns null when
     * there is no ad or no response info.
     */
    private ResponseInfo buildResponseInfo() {
        if (admobRewardedAd == null || admobRewardedAd.getResponseInfo() == null) {
            return null;
        }

        ResponseInfo responseInfo = new ResponseInfo();
        responseInfo.setMediationProvider("admob");
        responseInfo.setAdNetworkName(admobRewardedAd.getResponseInfo().getMediationAdapterClassName());
        responseInfo.setResponseId(admobRewardedAd.getResponseInfo().getResponseId());

        // try to loaded ad network
        com.google.android.gms.ads.ResponseInfo rawInfoObject = admobRewardedAd.getResponseInfo();
        // The adapter fields are filled only when a loaded adapter is reported; otherwise they
        // keep ResponseInfo's defaults.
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

        // Copied key by key into a plain map with the values unchanged; an empty bundle gives an
        // empty map, not null.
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
     * Lets other classes in the package empty or replace the stored ad.
     */
    static void setRewardedAd(AdmobAdRewardLoader loader, RewardedAd ad) {
        loader.admobRewardedAd = ad;
    }

    static IFullScreenContentCallback getBridgeFullScreenContentCallback(AdmobAdRewardLoader loader) {
        return loader.bridgeFullScreenContentCallback;
    }

    /**
     * What the full-screen callback of one loaded ad reaches its loader through.
     */
    static final class AdmobRewardLoaderHolder {
        /**
         * Each successful load creates a new holder that points at this same loader.
         */
        final AdmobAdRewardLoader loader;

        AdmobRewardLoaderHolder(AdmobAdRewardLoader loader) {
            this.loader = loader;
        }
    }
}
