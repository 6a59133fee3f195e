/*
 * Builds and starts loading an Ad Manager banner for AdManagerAdBannerPreLoader, which creates
 * this task in loadBanner and runs it or posts it. run clears the preloader's current view, stores
 * a new one through the preloader's static setter, and configures it by reading it back through
 * the getter, so the preloader owns the view from then on. Load results reach the stored listener
 * through a BannerAdListener that holds this task.
 */
package net.dorvitia.sdk.admob.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import net.dorvitia.sdk.core.interfaces.IAdBannerListener;

/**
 * Must run on the main thread because it constructs the view. Each run installs a fresh view in
 * the preLoader, after destroying and detaching whatever it held.
 */
public final class AdManagerAdBannerLoadTask implements Runnable {
	public final AdManagerAdBannerPreLoader preLoader;
	public final Context context;
	public final String adUnitId;
	public final AdSize adSize;
	public final IAdBannerListener listener;

	public AdManagerAdBannerLoadTask(final AdManagerAdBannerPreLoader preLoader, final Context context, final String adUnitId, final AdSize adSize, IAdBannerListener listener) {
		super();
		this.preLoader = preLoader;
		this.context = context;
		this.adUnitId = adUnitId;
		this.adSize = adSize;
		this.listener =listener;
	}

	@Override
	public void run() {
		// On the main thread clearView does its cleanup at once, so the old view is destroyed and
		// nulled before the new view is assigned. A posted cleanup would instead run later and
		// null the new view.
		this.preLoader.clearView();
		AdManagerAdBannerPreLoader.setAdManagerAdView(this.preLoader, new AdManagerAdView(this.context));
		AdManagerAdBannerPreLoader.getAdManagerAdView(this.preLoader).setAdUnitId(this.adUnitId);
		AdManagerAdBannerPreLoader.getAdManagerAdView(this.preLoader).setAdSize(this.adSize);
		// The listener is attached before loadAd, so callbacks from this request reach the task's
		// listener.
		AdManagerAdBannerPreLoader.getAdManagerAdView(this.preLoader).setAdListener(new BannerAdListener(this));

		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
		AdManagerAdBannerPreLoader.getAdManagerAdView(this.preLoader).loadAd(adRequest);
	}
}
