/*
 * Loads and shows one AdMob interstitial for the SDK's interstitial loader interface.
 * loadInterstitial starts MobileAds initialisation on a worker thread and requests an ad. On
 * success the ad is stored and given a full-screen callback bound to this loader and the caller's
 * listener, and the listener gets the response info. showAd displays the stored ad on the main
 * thread; after a failed load, clearAd, or setAdInterstitialAd with null, it does nothing. Only
 * the latest loaded ad is kept.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdInterstitialAdLoader;
import net.dorvitia.sdk.core.interfaces.IAdInterstitialListener;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

public class AdmobAdInterstitialLoader implements IAdInterstitialAdLoader
{
    /**
     * The ad from the last successful load, null before one, after a failed load and after
     * clearAd; buildResponseInfo and showAd read it.
     */
    private InterstitialAd admobInterstitialAd;

    /**
     * Same copy as the banner's buildResponseInfo; null when no ad is held or AdMob has no response
     * info.
     */
    private ResponseInfo buildResponseInfo()
    {
        if(admobInterstitialAd != null && admobInterstitialAd.getResponseInfo() != null)
        {
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setMediationProvider("admob");
            responseInfo.setAdNetworkName(admobInterstitialAd.getResponseInfo().getMediationAdapterClassName());
            responseInfo.setResponseId(admobInterstitialAd.getResponseInfo().getResponseId());

            com.google.android.gms.ads.ResponseInfo admobResponseInfo = admobInterstitialAd.getResponseInfo();
            // Adapter-level fields are filled only when AdMob reports the adapter that served the
            // ad.
            if(admobResponseInfo.getLoadedAdapterResponseInfo() != null)
            {
                AdapterResponseInfo admobAdapterResponseInfo = admobResponseInfo.getLoadedAdapterResponseInfo();

                responseInfo.setNetworkInstanceName(admobAdapterResponseInfo.getAdSourceInstanceName());
                responseInfo.setNetworkInstanceId(admobAdapterResponseInfo.getAdSourceInstanceId());
                responseInfo.setAdSourceName(admobAdapterResponseInfo.getAdSourceName());
                responseInfo.setAdSourceId(admobAdapterResponseInfo.getAdSourceId());
                responseInfo.setAdapterClassName(admobAdapterResponseInfo.getAdapterClassName());
                responseInfo.setLatencyMillis(admobAdapterResponseInfo.getLatencyMillis());
                responseInfo.setCredentials(admobAdapterResponseInfo.getCredentials());
            }

            {
                Bundle bundle = admobResponseInfo.getResponseExtras();
                Map<String, Object> extras = new HashMap<String, Object>();
                for (String key : bundle.keySet()) {
                    extras.put(key, bundle.get(key));
                }
                responseInfo.setResponseExtras(extras);
            }

            return responseInfo;
        }
        return null;
    }

    @Override
    public void clearAd()
    {
        // Only drops the reference, so showAd returns early until another load succeeds.
        if(admobInterstitialAd != null)
            admobInterstitialAd = null;
    }

    @Override
    public void cancelAd()
    {
    }

    @Override
    public String getPublisherUid()
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void setPublisherUid(String publisherUid)
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
    }


    @Override
    public String getMediaUid()
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void setMediaUid(String mediaUid)
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
    }


    @Override
    public void loadInterstitial(Context context, String adUnitId, IAdInterstitialListener listener)
    {
        LogUtils.d("AdmobAdInterstitialLoader.loadInterstitial("
                + context.getClass().getSimpleName() + ", "
                + adUnitId + ", "
                + listener.getClass().getSimpleName() + ");");

        // Mute and volume are read on the calling thread and applied to MobileAds from the init
        // thread after initialize is called.
        boolean isAppMuted = VolumeUtil.isAppMuted();
        float appVolume = VolumeUtil.getAppVolume();
        Thread initThread = new Thread(() -> {

            MobileAds.initialize(context, initializationStatus -> {
                LogUtils.d("statusCode: " + initializationStatus.toString());
            });

            LogUtils.d("[VolumeUtil] isAppMuted(): " + isAppMuted);
            LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
            MobileAds.setAppMuted(isAppMuted);
            MobileAds.setAppVolume(appVolume);
        });
        initThread.start();

        // The load callback fires later and nothing is stored until then, so a showAd right after
        // this call returns early unless an earlier ad is still held.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,
                adUnitId,
                adRequest,
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(InterstitialAd ad)
                    {
                        // Stored before the listener is told, so buildResponseInfo reads this ad.
                        admobInterstitialAd = ad;
                        // The holder ties the full-screen callback to this loader and to this
                        // call's listener, so events of this ad reach the caller that loaded it.
                        admobInterstitialAd.setFullScreenContentCallback(new AdmobInterstitialAdCallback(new AdmobInterstitialLoaderHolder(AdmobAdInterstitialLoader.this, listener)));
                        LogUtils.d("AdmobInterstitialAd.onAdLoaded();");
                        listener.onAdLoaded(buildResponseInfo());
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError)
                    {
                        // A failed load also drops any ad kept from an earlier load, so showAd
                        // does nothing afterwards.
                        admobInterstitialAd = null;
                        LogUtils.d("AdmobInterstitialAd.onAdFailedToLoad("
                                + adError.getCode() + ", "
                                + adError.getMessage() + ", "
                                + adError.getCause() + ");");
                        // Unlike the banner loader, AdMob's own error code is passed on unchanged,
                        // together with its message.
                        listener.onAdLoadFailed(adError.getCode(), adError.getMessage());
                    }
                });
    }

    @Override
    public void showAd(Context context, IAdInterstitialListener listener)
    {
        // Without a loaded ad there is nothing to show; the runnable checks again because the
        // field may be cleared before posted work runs.
        if(admobInterstitialAd == null)
            return;

        Runnable displayAdWork = new Runnable() {
            @Override
            public void run()
            {
                if(admobInterstitialAd != null)
                {
                    LogUtils.d("AdmobInterstitialAd.showAd()");
                    // show needs an Activity, so context must be one; the field is read when the
                    // work runs, so this shows whatever ad is held at that moment.
                    admobInterstitialAd.show((Activity)context);
                }
            }
        };

        if(Looper.myLooper() == Looper.getMainLooper())
        {
            displayAdWork.run();
        }
        else
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(displayAdWork);
        }
    }

    @Override
    public void setGeocoder(double latitude, double longitude)
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
    }

    @Override
    public void setRegion(String region)
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
    }

    /**
     * Lets code in this package replace or clear the loader's ad; e.g. passing null makes later
     * showAd calls return early.
     */
    static void setAdInterstitialAd(AdmobAdInterstitialLoader loader, InterstitialAd ad) {
        loader.admobInterstitialAd = ad;
    }

    /**
     * What the full-screen callback of one loaded ad reaches its loader and load listener through.
     */
    static final class AdmobInterstitialLoaderHolder {
        final AdmobAdInterstitialLoader loader;
        final IAdInterstitialListener listener;

        AdmobInterstitialLoaderHolder(AdmobAdInterstitialLoader loader, IAdInterstitialListener listener) {
            this.loader = loader;
            this.listener = listener;
        }
    }
}
