package net.dorvitia.sdk.mediation.ads;

import android.content.Context;

import net.dorvitia.sdk.core.ads.NativeAdBindingHelper;

/**
 * The app's layout for a custom native ad and the ids of its views that receive the ad's assets.
 * An id of 0 leaves that asset unbound; the media id names a ViewGroup that receives the media view.
 */
public class DorviTiaNativeAdBinder {
    private final Context context;
    private final int layoutId;
    private final int titleViewId;
    private final int bodyViewId;
    private final int callToActionViewId;
    private final int iconViewId;
    private final int mediaViewId;

    public DorviTiaNativeAdBinder(Context context, int layoutId, int titleViewId, int bodyViewId,
                                  int callToActionViewId, int iconViewId, int mediaViewId) {
        this.context = context;
        this.layoutId = layoutId;
        this.titleViewId = titleViewId;
        this.bodyViewId = bodyViewId;
        this.callToActionViewId = callToActionViewId;
        this.iconViewId = iconViewId;
        this.mediaViewId = mediaViewId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public NativeAdBindingHelper convertCoreNativeAdBindingHelper() {
        return new NativeAdBindingHelper(context, titleViewId, bodyViewId, callToActionViewId, iconViewId, mediaViewId);
    }
}
