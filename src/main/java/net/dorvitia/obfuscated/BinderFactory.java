package net.dorvitia.obfuscated;

import android.app.Activity;

import net.dorvitia.sdk.mediation.ads.DorviTiaNativeAdBinder;

/**
 * Made by the app: builds the binder (layout and asset view ids) for a custom native ad view.
 */
public interface BinderFactory {
    DorviTiaNativeAdBinder createBinder(Activity activity);
}
