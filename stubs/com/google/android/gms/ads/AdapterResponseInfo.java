// Stand-in for Google Mobile Ads (not served): the ad source that served a load, here the stand-in itself.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdapterResponseInfo {
    private final String adUnitId;

    AdapterResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdSourceInstanceName() {
        return adUnitId;
    }

    public String getAdSourceInstanceId() {
        return adUnitId;
    }

    public String getAdSourceName() {
        return "stand-in";
    }

    public String getAdSourceId() {
        return "stand-in";
    }

    public String getAdapterClassName() {
        return StandIn.class.getName();
    }

    public long getLatencyMillis() {
        return 0;
    }

    public Bundle getCredentials() {
        return new Bundle();
    }
}
