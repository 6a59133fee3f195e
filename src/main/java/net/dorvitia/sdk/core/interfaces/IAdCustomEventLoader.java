package net.dorvitia.sdk.core.interfaces;

import android.content.Context;
import android.view.View;

/**
 * A network loader run by an AdMob custom event.
 */
public interface IAdCustomEventLoader {
    void setCustomNetwork(IAdCustomEventListener listener);

    void loadAd(Context context, String adUnitId);

    void showAd(Context context);

    View getView();

    /** Only banner loaders have a size. */
    default void setBannerSize(int width, int height) {}
}
