package net.dorvitia.sdk.admob.adapter;

/**
 * What the full-screen callback of one loaded ad reaches its loader through.
 */
public final class AdManagerAdAppOpeningLoaderHolder {
    final AdManagerAdAppOpeningLoader loader;

    public AdManagerAdAppOpeningLoaderHolder(AdManagerAdAppOpeningLoader loader) {
        this.loader = loader;
    }
}
