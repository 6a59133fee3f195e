// Stand-in for Google Mobile Ads (not served): a banner loaded by a custom event.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
