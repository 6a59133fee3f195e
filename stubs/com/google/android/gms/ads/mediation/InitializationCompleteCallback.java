// Stand-in for Google Mobile Ads (not served): told when a custom event adapter has initialized.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
}
