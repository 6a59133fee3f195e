/*
 * Adapts Ad Manager interstitial ads to the SDK's IAdInterstitialAdLoader. loadInterstitial starts
 * MobileAds initialization on a background thread and then requests an ad. On success the load
 * callback stores the ad in adManagerInterstitialAd, attaches an AdManagerInterstitialCallback,
 * and reports to the listener with a ResponseInfo built from the ad. showAd shows the stored ad on
 * the main thread; clearAd and the static setter drop or replace it.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdInterstitialAdLoader;
import net.dorvitia.sdk.core.interfaces.IAdInterstitialListener;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

public class AdManagerAdInterstitialLoader implements IAdInterstitialAdLoader {
	//admob 전면광고
	private AdManagerInterstitialAd adManagerInterstitialAd;

	/**
	 * Returns null when no ad is loaded or the ad has no response. Otherwise it copies mediation,
	 * adapter and extras fields the same way the banner loader does.
	 */
	private ResponseInfo buildResponseInfo() {
		ResponseInfo responseInfo = null;

		if (adManagerInterstitialAd != null && adManagerInterstitialAd.getResponseInfo() != null) {
			responseInfo = new ResponseInfo();

			responseInfo.setMediationProvider("admanager");
			responseInfo.setAdNetworkName(adManagerInterstitialAd.getResponseInfo().getMediationAdapterClassName());
			responseInfo.setResponseId(adManagerInterstitialAd.getResponseInfo().getResponseId());

			com.google.android.gms.ads.ResponseInfo gmsResponseInfo = adManagerInterstitialAd.getResponseInfo();
			if (gmsResponseInfo.getLoadedAdapterResponseInfo() != null) {
				AdapterResponseInfo adapterResponseInfo = gmsResponseInfo.getLoadedAdapterResponseInfo();

				responseInfo.setNetworkInstanceName(adapterResponseInfo.getAdSourceInstanceName());
				responseInfo.setNetworkInstanceId(adapterResponseInfo.getAdSourceInstanceId());
				responseInfo.setAdSourceName(adapterResponseInfo.getAdSourceName());
				responseInfo.setAdSourceId(adapterResponseInfo.getAdSourceId());
				responseInfo.setAdapterClassName(adapterResponseInfo.getAdapterClassName());
				responseInfo.setLatencyMillis(adapterResponseInfo.getLatencyMillis());
				responseInfo.setCredentials(adapterResponseInfo.getCredentials());
			}

			BaseBundle bundle = gmsResponseInfo.getResponseExtras();
			HashMap<String, Object> responseExtras = new HashMap<>();

			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				responseExtras.put(key, value);
			}

			responseInfo.setResponseExtras(responseExtras);
		}

		return responseInfo;
	}

	/**
	 * None of the publisher, media, geocoder or region values below is stored, and the getters
	 * return null.
	 */
	@Override
	public void setPublisherUid(String value) {
		new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
	}

	@Override
	public void setMediaUid(String value) {
		new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
	}

	@Override
	public void setGeocoder(double latitude, double longitude) {
		new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
	}

	@Override
	public void setRegion(String value) {
		new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
	}

	@Override
	public String getPublisherUid() {
		new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
		return null;
	}

	@Override
	public String getMediaUid() {
		new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
		return null;
	}

	@Override
	public void loadInterstitial(Context context, String mediaPlatformUid, IAdInterstitialListener listener) {
		// The log line dereferences context and listener, so neither may be null.
		LogUtils.d("AdManagerAdInterstitialLoader.loadInterstitial(" + context.getClass().getSimpleName() + ", " + mediaPlatformUid + ", " + listener.getClass().getSimpleName() + ");");

		// Volume state is read on the calling thread and captured by the lambda, so the values
		// seen at call time are applied.
		boolean isAppMuted = VolumeUtil.isAppMuted();
		float appVolume = VolumeUtil.getAppVolume();

		// Initialization is not awaited; the ad request below starts immediately.
		Thread sdkInitTh = new Thread(() -> {
			MobileAds.initialize(context, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus statusCode) {
					LogUtils.d("statusCode: " + statusCode.toString());
				}
			});

			LogUtils.d("[VolumeUtil] isAppMuted(): " + isAppMuted);
			LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
			MobileAds.setAppMuted(isAppMuted);
			MobileAds.setAppVolume(appVolume);
		});
		sdkInitTh.start();

		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

		// The field changes only inside these callbacks: it is set on success and nulled on
		// failure.
		AdManagerInterstitialAd.load(context, mediaPlatformUid, adRequest, new AdManagerInterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(AdManagerInterstitialAd interstitial) {
				// The adManagerInterstitialAd reference will be null until
				// an ad is loaded.
				adManagerInterstitialAd = interstitial;

				// Full-screen events go to AdManagerInterstitialCallback, which receives both this
				// loader and the listener through the holder.
				adManagerInterstitialAd.setFullScreenContentCallback(new AdManagerInterstitialCallback(new AdManagerInterstitialLoaderHolder(AdManagerAdInterstitialLoader.this, listener)));

				LogUtils.d("AdManagerInterstitialAd.onAdLoaded();");
				// buildResponseInfo reads the field just assigned, so the listener gets this ad's
				// response data.
				listener.onAdLoaded(buildResponseInfo());
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				// Handle the error
				adManagerInterstitialAd = null;

				LogUtils.d("AdManagerInterstitialAd.onAdFailedToLoad(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ");");
				listener.onAdLoadFailed(adError.getCode(), adError.getMessage());
			}
		});
	}
	
	@Override
	public void showAd(Context context, IAdInterstitialListener listener) {
		// With no loaded ad it returns without showing anything or calling the listener.
		if(adManagerInterstitialAd == null) {
            return;
        }

        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                // The field is read again inside the task because clearAd or a failed load may
                // null it before a posted task runs.
                final AdManagerInterstitialAd interstitialAd = adManagerInterstitialAd;
                if(interstitialAd != null) {
					LogUtils.d("AdManagerInterstitialAd.showAd()");
                    // The context must be an Activity; any other Context fails this cast.
                    interstitialAd.show((Activity)context);
                }
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            showTask.run();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(showTask);
        }
	}

	@Override
	public void cancelAd() {

	}

	@Override
	public void clearAd() {
		// Only the reference is dropped; showAd does nothing until the next successful load.
		if(adManagerInterstitialAd != null) {
			adManagerInterstitialAd = null;
		}
	}

	/**
	 * Lets other classes in this package replace or null the stored ad; showAd uses whatever is
	 * stored when its task runs.
	 */
	static void setAdManagerInterstitialAd(AdManagerAdInterstitialLoader loader, AdManagerInterstitialAd ad) {
		loader.adManagerInterstitialAd = ad;
	}
}
