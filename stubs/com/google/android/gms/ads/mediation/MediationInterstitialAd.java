// Stand-in for Google Mobile Ads (not served): an interstitial loaded by a custom event.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
