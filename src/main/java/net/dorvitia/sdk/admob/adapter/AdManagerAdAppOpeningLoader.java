/*
 * Loads, caches and shows one app-open ad through the Google Mobile Ads SDK and reports results to
 * a bridge listener. loadAppOpeningAd stores the listener, starts SDK initialization and volume
 * settings on a new thread, and requests an ad at once. The load callback stores the ad and its
 * load time, attaches a full-screen callback, and passes a ResponseInfo built from the ad's
 * metadata to the listener. isAdAvailable treats a stored ad as usable for four hours,
 * showAppOpeningAd displays it on the main thread, and clearAd drops it. The two static accessors
 * let other classes in the package reach the stored ad and listener.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.HashMap;

import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdAppOpeningAdListener;
import net.dorvitia.sdk.core.interfaces.IAdAppOpeningAdLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

public class AdManagerAdAppOpeningLoader implements IAdAppOpeningAdLoader {
    /**
     * Null until a load succeeds, and set back to null on a failed load or clearAd.
     */
    private AppOpenAd adManagerAppOpenAd;
    private IAdAppOpeningAdListener bridgeListener;
    /**
     * Wall-clock milliseconds of the last successful load; 0 means none.
     */
    private long loadTime = 0;
    private String placementUid;

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For 4 hours the limit is 14,400,000 ms, so an ad loaded 5 hours (18,000,000 ms) ago
        // fails; numHours is long, so the product cannot overflow int.
        return new Date().getTime() - this.loadTime < numHours * 3600000;
    }

    @Override
    public void setPlacementUid(String placementUid) {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public String getPlacementUid() {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void setPublisherUid(String publisherUid) {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void setMediaUid(String mediaUid) {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public String getMediaUid() {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void setRegion(String region) {
        new IllegalAccessException(getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void clearAd() {
        LogUtils.d("AdManagerAdAppOpeningLoader.clearAd();");
        if (this.adManagerAppOpenAd != null) {
            this.adManagerAppOpenAd = null;
        }
        // With loadTime 0 the age check fails, so isAdAvailable stays false until the next
        // successful load sets a new time.
        this.loadTime = 0;
    }

    @Override
    public void loadAppOpeningAd(final Context context, String appOpeningPlacementUid, final IAdAppOpeningAdListener bridgeAdAppOpeningAdListener) {
        LogUtils.d("AdManagerAdAppOpeningLoader.loadAppOpeningAd(" + context.getClass().getSimpleName() + ", " + appOpeningPlacementUid + ", " + bridgeAdAppOpeningAdListener.getClass().getSimpleName() + ");");
        this.placementUid = appOpeningPlacementUid;
        this.bridgeListener = bridgeAdAppOpeningAdListener;
        // Volume settings are read on the calling thread and captured for the background thread.
        final boolean isAppMuted = VolumeUtil.isAppMuted();
        final float appVolume = VolumeUtil.getAppVolume();
        // Initialization runs on its own thread, and the load below starts without waiting for it
        // to finish.
        new Thread(() -> {
            MobileAds.initialize(context, initializationStatus -> LogUtils.d("AdManager initialization status: " + initializationStatus.toString()));
            LogUtils.d("[VolumeUtil] isAppMuted(): " + isAppMuted);
            LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
            MobileAds.setAppMuted(isAppMuted);
            MobileAds.setAppVolume(appVolume);
        }).start();
        AppOpenAd.load(context, appOpeningPlacementUid, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {

            @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
            public void onAdLoaded(AppOpenAd appOpenAd) {
                AdManagerAdAppOpeningLoader.this.adManagerAppOpenAd = appOpenAd;
                // The ad and time are stored before the listener is called, so isAdAvailable is
                // already true inside the listener's onAdLoaded.
                AdManagerAdAppOpeningLoader.this.loadTime = new Date().getTime();
                AdManagerAdAppOpeningLoader.this.adManagerAppOpenAd.setFullScreenContentCallback(new AdManagerAppOpeningCallback(new AdManagerAdAppOpeningLoaderHolder(AdManagerAdAppOpeningLoader.this)));
                LogUtils.d("AdManagerAppOpenAd.onAdLoaded();");
                if (AdManagerAdAppOpeningLoader.this.bridgeListener != null) {
                    AdManagerAdAppOpeningLoader.this.bridgeListener.onAdLoaded(AdManagerAdAppOpeningLoader.this.buildResponseInfo());
                }
            }

            @Override // com.google.android.gms.ads.AdLoadCallback
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Dropping any earlier ad means a failed reload leaves nothing available to show.
                AdManagerAdAppOpeningLoader.this.adManagerAppOpenAd = null;
                LogUtils.d("AdManagerAppOpenAd.onAdFailedToLoad(" + loadAdError.getCode() + ", " + loadAdError.getMessage() + ", " + loadAdError.getCause() + ");");
                if (AdManagerAdAppOpeningLoader.this.bridgeListener != null) {
                    AdManagerAdAppOpeningLoader.this.bridgeListener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                }
            }
        });
    }

    @Override
    public boolean isAdAvailable() {
        return this.adManagerAppOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void showAppOpeningAd(final Activity activity) {
        LogUtils.d("AdManagerAdAppOpeningLoader.showAppOpeningAd(" + activity.getClass().getSimpleName() + ");");
        // Without a loaded ad the call only logs.
        if (this.adManagerAppOpenAd != null) {
            Runnable run = new Runnable() {

                public void run() {
                    // Checked again because the ad may be cleared between posting and running on
                    // the main thread.
                    if (AdManagerAdAppOpeningLoader.this.adManagerAppOpenAd != null) {
                        LogUtils.d("AdManagerAppOpenAd.showAd()");
                        AdManagerAdAppOpeningLoader.this.adManagerAppOpenAd.show(activity);
                    }
                }
            };
            // On the main thread the ad is shown at once; from any other thread the show is posted
            // to the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                run.run();
            } else {
                new Handler(Looper.getMainLooper()).post(run);
            }
        }
    }

    /**
     * Returns null when there is no ad or the SDK gave no response info; adapter details are
     * copied only when a loaded adapter is reported.
     */
    private ResponseInfo buildResponseInfo() {
        ResponseInfo responseBid;
        if (this.adManagerAppOpenAd == null || this.adManagerAppOpenAd.getResponseInfo() == null) {
            responseBid = null;
        } else {
            responseBid = new ResponseInfo();
            responseBid.setMediationProvider("admanager");
            responseBid.setAdNetworkName(this.adManagerAppOpenAd.getResponseInfo().getMediationAdapterClassName());
            responseBid.setResponseId(this.adManagerAppOpenAd.getResponseInfo().getResponseId());
            com.google.android.gms.ads.ResponseInfo responseInfo = this.adManagerAppOpenAd.getResponseInfo();
            if (responseInfo.getLoadedAdapterResponseInfo() != null) {
                AdapterResponseInfo adapterResponse = responseInfo.getLoadedAdapterResponseInfo();
                responseBid.setNetworkInstanceName(adapterResponse.getAdSourceInstanceName());
                responseBid.setNetworkInstanceId(adapterResponse.getAdSourceInstanceId());
                responseBid.setAdSourceName(adapterResponse.getAdSourceName());
                responseBid.setAdSourceId(adapterResponse.getAdSourceId());
                responseBid.setAdapterClassName(adapterResponse.getAdapterClassName());
                responseBid.setLatencyMillis(adapterResponse.getLatencyMillis());
                responseBid.setCredentials(adapterResponse.getCredentials());
            }
            responseInfo.getResponseExtras();
            BaseBundle extras = responseInfo.getResponseExtras();
            // Extras are copied key by key into a plain map for the listener.
            HashMap<String, Object> responseExtras = new HashMap<>();
            for (String key : extras.keySet()) {
                responseExtras.put(key, extras.get(key));
            }
            responseBid.setResponseExtras(responseExtras);
        }
        return responseBid;
    }

    /**
     * Lets other classes in the package replace or clear the stored ad without changing loadTime.
     */
    static void setAdManagerAppOpenAd(AdManagerAdAppOpeningLoader loader, AppOpenAd ad) {
        loader.adManagerAppOpenAd = ad;
    }

    static IAdAppOpeningAdListener getBridgeListener(AdManagerAdAppOpeningLoader loader) {
        return loader.bridgeListener;
    }
}
