package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.utils.LogUtils;

/**
 * Forwards the view's loaded, failed and clicked events to the loader's listener. Opened,
 * impression, closed and swipe events are not forwarded.
 */
public final class BannerAdListener extends AdListener {
	private final AdManagerAdBannerLoadTask loadTask;

	public BannerAdListener(final AdManagerAdBannerLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void onAdLoaded() {
		// Code to be executed when an ad finishes loading.
		LogUtils.d("AdManagerAdView.onAdLoaded()");

		// Response info is read from the preLoader's current view, which is the one this task
		// installed unless a later load replaced it.
		this.loadTask.listener.onReceived(AdManagerAdBannerPreLoader.getResponseInfo(this.loadTask.preLoader));
	}

	@Override
	public void onAdFailedToLoad(LoadAdError adError) {
		// Code to be executed when an ad request fails.
		LogUtils.d("AdManagerAdView.onAdFailed(" + adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause() + ")");

		// Every failure is reported as MEDIATION_NETWORK_ERROR. The SDK's own code, message and
		// cause travel only in the text.
		this.loadTask.listener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), adError.getCode() + ", " + adError.getMessage() + ", " + adError.getCause());
	}

	@Override
	public void onAdOpened() {
		// Code to be executed when an ad opens an overlay that
		// covers the screen.
	}

	@Override
	public void onAdClicked() {
		// Code to be executed when the user clicks on an ad.
		LogUtils.d("AdManagerAdView.onAdClicked()");

		this.loadTask.listener.onClicked();
	}

	@Override
	public void onAdImpression() {
		// Code to be executed when the impression is recorded
		// for an ad.
	}

	@Override
	public void onAdClosed() {
		// Code to be executed when the user is about to return
		// to the app after tapping on an ad.
	}

	@Override
	public void onAdSwipeGestureClicked() {

	}
}
