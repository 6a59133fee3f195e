package net.dorvitia.sdk.admob.adapter;

import net.dorvitia.sdk.core.interfaces.IAdInterstitialListener;

/**
 * What the full-screen callback of one loaded ad reaches its loader and load listener through.
 */
public final class AdManagerInterstitialLoaderHolder {
	final AdManagerAdInterstitialLoader loader;
	final IAdInterstitialListener listener;

	public AdManagerInterstitialLoaderHolder(AdManagerAdInterstitialLoader loader, IAdInterstitialListener listener) {
		this.loader = loader;
		this.listener = listener;
	}
}
