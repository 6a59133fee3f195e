// Stand-in for the Cauly SDK's banner view: setting its ad info requests an ad (see AdServer).
package com.fsn.cauly;

import android.content.Context;
import android.widget.FrameLayout;

public class CaulyAdView extends FrameLayout {
    private CaulyAdViewListener listener;
    private boolean destroyed;

    public CaulyAdView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo info) {
        AdServer.request(info.settings, () -> {
            if (!destroyed && listener != null) listener.onReceiveAd(this, true);
        }, () -> {
            if (!destroyed && listener != null) listener.onFailedToReceiveAd(this, AdServer.NO_FILL, AdServer.NO_FILL_MESSAGE);
        });
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
    }
}
