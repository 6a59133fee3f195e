// Stand-in for Google Mobile Ads (not served): the state after initialization, always ready here.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
    @Override
    public String toString() {
        return "InitializationStatus{ready}";
    }
}
