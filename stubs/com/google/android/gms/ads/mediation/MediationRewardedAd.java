// Stand-in for Google Mobile Ads (not served): a rewarded ad loaded by a custom event.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
