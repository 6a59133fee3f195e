package net.dorvitia.sdk.core.ads;

import android.content.Context;

/**
 * The view ids of the app's native ad layout that the loaders bind the assets into. An id of 0
 * leaves that asset unbound. The media id names a ViewGroup that the loader adds its media view to.
 */
public class NativeAdBindingHelper {
    private final Context context;
    private final int titleViewId;
    private final int bodyViewId;
    private final int callToActionViewId;
    private final int iconViewId;
    private final int mediaViewId;

    public NativeAdBindingHelper(Context context, int titleViewId, int bodyViewId, int callToActionViewId,
                                 int iconViewId, int mediaViewId) {
        this.context = context;
        this.titleViewId = titleViewId;
        this.bodyViewId = bodyViewId;
        this.callToActionViewId = callToActionViewId;
        this.iconViewId = iconViewId;
        this.mediaViewId = mediaViewId;
    }

    public Context getContext() {
        return context;
    }

    public int getTitleViewId() {
        return titleViewId;
    }

    public int getBodyViewId() {
        return bodyViewId;
    }

    public int getCallToActionViewId() {
        return callToActionViewId;
    }

    public int getIconViewId() {
        return iconViewId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }
}
