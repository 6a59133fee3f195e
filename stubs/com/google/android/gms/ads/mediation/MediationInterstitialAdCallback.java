// Stand-in for Google Mobile Ads (not served): the events that a custom event's interstitial reports.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback {
    void onAdOpened();

    void reportAdImpression();

    void reportAdClicked();

    void onAdClosed();
}
