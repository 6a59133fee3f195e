// Stand-in for the Cauly SDK's pre-loaded banner view (requests: see AdServer).
package com.fsn.cauly;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * load only remembers the container: the view joins it on show, so a caller that places the view
 * itself (getView of the custom event) gets a view with no parent.
 */
public class CaulyAdBannerView extends FrameLayout {
    private CaulyAdInfo info;
    private CaulyAdBannerViewListener listener;
    private ViewGroup container;
    private boolean loaded;
    private boolean destroyed;

    public CaulyAdBannerView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo info) {
        this.info = info;
    }

    public void setShowPreExpandableAd(boolean show) {}

    public void setAdViewListener(CaulyAdBannerViewListener listener) {
        this.listener = listener;
    }

    public void load(Context context, ViewGroup container) {
        this.container = container;
        AdServer.request(info.settings, () -> {
            if (destroyed) return;
            loaded = true;
            if (listener != null) listener.onReceiveAd(this, true);
        }, () -> {
            if (!destroyed && listener != null) listener.onFailedToReceiveAd(this, AdServer.NO_FILL, AdServer.NO_FILL_MESSAGE);
        });
    }

    public void show() {
        if (loaded && !destroyed && getParent() == null) container.addView(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
