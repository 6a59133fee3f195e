/*
 * Adapts Google Mobile Ads Ad Manager banners to the SDK's IAdBannerLoader interface. loadBanner
 * records the container and starts MobileAds initialization and volume settings on a background
 * thread. It then maps the requested COMMON_AD_SIZE to an AdSize and hands an
 * AdManagerAdBannerLoadTask to the main thread, which replaces adManagerAdView. show, resume,
 * pause and clearView act on that shared view: each runs at once on the main thread or posts to
 * it, and re-reads the field inside the task because it may have changed in between.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.interfaces.IAdBannerLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

public class AdManagerAdBannerPreLoader implements IAdBannerLoader {
	/**
	 * The current banner view. Each load task replaces it and clearView nulls it. show, pause,
	 * resume and buildResponseInfo read it.
	 */
	private AdManagerAdView adManagerAdView;
	/**
	 * Container from the latest loadBanner call. show adds the view here and clearView removes it.
	 * Nothing resets it, so it survives clearView and destroy.
	 */
	private RelativeLayout rootView;

	/**
	 * Anchored adaptive width in dp. A value of 0 or less means the width is derived from the
	 * window or display.
	 */
	private int adaptiveAnchorWidth = 0;

	/**
	 * Package-level accessors let AdManagerAdBannerLoadTask and BannerAdListener reach the private
	 * view and the response builder.
	 */
	static AdManagerAdView getAdManagerAdView(AdManagerAdBannerPreLoader preLoader) {
		return preLoader.adManagerAdView;
	}

	static void setAdManagerAdView(AdManagerAdBannerPreLoader preLoader, AdManagerAdView adManagerAdView) {
		preLoader.adManagerAdView = adManagerAdView;
	}

	static ResponseInfo getResponseInfo(AdManagerAdBannerPreLoader preLoader) {
		return preLoader.buildResponseInfo();
	}
	
	/**
	 * Converts the full width to dp and asks the SDK for an anchored adaptive size for the current
	 * orientation. On API 30 and above the context must be an Activity, because it is cast
	 * unconditionally. Example: 1080 px at density 2.75 gives 392 dp.
	 */
	private AdSize getAdSize(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		float widthPixels;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			widthPixels = ((Activity)context).getWindowManager().getCurrentWindowMetrics().getBounds().width();
		} else {
			widthPixels = displayMetrics.widthPixels;
		}

		float density = displayMetrics.density;
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
	}

	/**
	 * Uses adaptiveAnchorWidth when it is positive. Otherwise it takes the window width, or the
	 * display width when the context is not an Activity or the API level is below 30. Example:
	 * width 0, window 1440 px, density 3.5 gives 411 dp.
	 */
	private AdSize getAnchoredAdaptiveAdSize(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		float density = displayMetrics.density;

		int width;
		if (adaptiveAnchorWidth > 0) {
			width = adaptiveAnchorWidth;
		} else {
			float widthPixels;
			// The window bounds need an Activity; any other context uses the display metrics.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) {
				widthPixels = ((Activity)context).getWindowManager().getCurrentWindowMetrics().getBounds().width();
			} else {
				widthPixels = displayMetrics.widthPixels;
			}

			// The int cast truncates, so the dp width is rounded down (411.43 becomes 411).
			width = (int)(widthPixels / density);
		}

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
	}

	/**
	 * Returns null when there is no view or the view has no response yet, for example after
	 * clearView. Callers then pass null on.
	 */
	private ResponseInfo buildResponseInfo() {
		ResponseInfo responseInfo = null;

		if (adManagerAdView != null && adManagerAdView.getResponseInfo() != null) {
			responseInfo = new ResponseInfo();

			responseInfo.setMediationProvider("admanager");
			responseInfo.setAdNetworkName(adManagerAdView.getResponseInfo().getMediationAdapterClassName());
			responseInfo.setResponseId(adManagerAdView.getResponseInfo().getResponseId());

			com.google.android.gms.ads.ResponseInfo gmsResponseInfo = adManagerAdView.getResponseInfo();
			// Adapter-level fields are set only when the SDK reports the adapter that served the
			// ad; otherwise they remain unset.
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

			// Every response extra is copied into a HashMap under the same key.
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
	 * None of the placement, publisher, media, geocoder or region values below is stored, and the
	 * getters return null.
	 */
	@Override
	public void setPlacementUid(String value) {
		new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
	}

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
	public String getPlacementUid() {
		new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
		return null;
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
	public void loadBanner(Context context, String mediaPlatformUid, COMMON_AD_SIZE bannerSize, final RelativeLayout adContainerView, IAdBannerListener listener) {
		// The log line dereferences context, bannerSize, adContainerView and listener, so none of
		// them may be null.
		LogUtils.d("AdManagerAdBannerLoader.loadBanner(" + context.getClass().getSimpleName() + ", " + mediaPlatformUid + ", (" + bannerSize.getWidth() + ", " + bannerSize.getHeight() + "), " + adContainerView.getClass().getSimpleName() + ", " + listener.getClass().getSimpleName() + ");");

		rootView = adContainerView;

		// Volume state is read on the calling thread, and the lambda captures the values seen at
		// call time.
		boolean isAppMuted = VolumeUtil.isAppMuted();
		float appVolume = VolumeUtil.getAppVolume();

		// Initialization is not awaited: the size mapping and ad load below proceed without
		// waiting for the completion callback.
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

		AdSize adSize = null;

		// 250x250 has no AdSize of its own here and shares MEDIUM_RECTANGLE. Any unlisted size
		// falls back to BANNER.
		if(bannerSize == COMMON_AD_SIZE.BANNER320x50) {
			adSize = AdSize.BANNER;
		} else if(bannerSize == COMMON_AD_SIZE.BANNER320x100) {
			adSize = AdSize.LARGE_BANNER;
		} else if(bannerSize == COMMON_AD_SIZE.BANNER300x250 || bannerSize == COMMON_AD_SIZE.BANNER250x250) {
			adSize = AdSize.MEDIUM_RECTANGLE;
		} else if(bannerSize == COMMON_AD_SIZE.ADAPTIVE_ANCHOR) {
			adSize = getAnchoredAdaptiveAdSize(context);
		} else {
			adSize = AdSize.BANNER;
		}

		AdManagerAdBannerLoadTask loadTask = new AdManagerAdBannerLoadTask(this, context, mediaPlatformUid, adSize, listener);

		// The task constructs a view, so it runs directly on the main thread. From other threads
		// it is posted, and loadBanner returns before the view exists.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			loadTask.run();
		} else {
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(loadTask);
		}
	}

	@Override
	public void setAdaptiveAnchorWidth(int value) {
		// Affects only ADAPTIVE_ANCHOR loads started after this call.
		this.adaptiveAnchorWidth = value;
	}

	@Override
	public void show() {
		// Does nothing until a load has installed a view and loadBanner has set the container.
		if(adManagerAdView != null && rootView != null) {
			Runnable showTask = new Runnable() {
				@Override
				public void run() {
					View view = adManagerAdView;
					if (view != null && rootView != null) {
						// Remove from existing parent if different
						ViewParent existingParent = view.getParent();
						// If the view is already inside rootView, nothing changes, so repeated
						// show calls do not add it twice.
						if (existingParent != rootView) {
							if (existingParent instanceof ViewGroup) {
								((ViewGroup) existingParent).removeView(view);
							} else if (existingParent != null) {
								LogUtils.d("AdManagerAdView has unexpected parent: " + existingParent.getClass().getName());
							}

							// Now add to root view
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
							);
							// Full width, content height, centered horizontally inside the
							// RelativeLayout.
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
							rootView.addView(adManagerAdView, params);
						}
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
	}
	
	@Override
	public void resume() {
		// The view is checked here and again inside the task, because a clearView cleanup may null
		// the field before the task runs.
		if(adManagerAdView == null) {
			return;
		}

		Runnable resumeTask = new Runnable() {
			@Override
			public void run() {
				final BaseAdView adView = adManagerAdView;
				if (adView != null) {
					adView.resume();
				}
			}
		};

		if (Looper.myLooper() == Looper.getMainLooper()) {
			resumeTask.run();
		} else {
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(resumeTask);
		}
	}
	
	@Override
	public void pause() {
		// Same dispatch as resume: it returns early when nothing is loaded, and the task re-checks
		// the field.
		if(adManagerAdView == null) {
			return;
		}

		Runnable pauseTask = new Runnable() {
			@Override
			public void run() {
				final BaseAdView adView = adManagerAdView;
				if (adView != null) {
					adView.pause();
				}
			}
		};

		if (Looper.myLooper() == Looper.getMainLooper()) {
			pauseTask.run();
		} else {
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(pauseTask);
		}
	}

	@Override
	public void clearView() {
		// With no loaded view there is nothing to destroy, so no task is created.
		if(adManagerAdView == null) {
			return;
		}

		Runnable cleanTask = new Runnable() {
			@Override
			public void run() {
				// Re-checked inside the task because an earlier posted clean task may already
				// have nulled the view.
				if (adManagerAdView == null) {
					return;
				}
				LogUtils.d("clearView() AdManagerAdView is destroyed? true");
				// Children are removed and the view destroyed before it is detached from the
				// container. The field is nulled last, so later show, pause and resume tasks find
				// no view.
				adManagerAdView.removeAllViews();
				adManagerAdView.destroy();

				if (rootView != null) {
					rootView.removeView(adManagerAdView);
				}

				adManagerAdView = null;
			}
		};

		if (Looper.myLooper() == Looper.getMainLooper()) {
			// UI 스레드에서 직접 실행
			cleanTask.run();
		} else {
			// 백그라운드 스레드에서 UI 스레드로 처리 요청
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(cleanTask);
		}
	}
	
	@Override
	public void destroy() {
		// Only the view is released; rootView and adaptiveAnchorWidth stay set, so the instance
		// can load again.
		clearView();
	}
}
