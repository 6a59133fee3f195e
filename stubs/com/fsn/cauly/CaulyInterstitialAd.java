// Stand-in for the Cauly SDK's interstitial: requests answer as AdServer rules; a shown ad closes at once.
package com.fsn.cauly;

import android.app.Activity;

public class CaulyInterstitialAd {
    private CaulyAdInfo info;
    private CaulyInterstitialAdListener listener;
    private boolean loaded;

    public void setAdInfo(CaulyAdInfo info) {
        this.info = info;
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestInterstitialAd(Activity activity) {
        AdServer.request(info.settings, () -> {
            loaded = true;
            if (listener != null) listener.onReceiveInterstitialAd(this, true);
        }, () -> {
            if (listener != null) listener.onFailedToReceiveInterstitialAd(this, AdServer.NO_FILL, AdServer.NO_FILL_MESSAGE);
        });
    }

    public void show(Activity activity) {
        show();
    }

    /** An ad is shown once; the close follows on the main looper. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        AdServer.post(() -> {
            if (listener != null) listener.onClosedInterstitialAd(this);
        });
    }
}
