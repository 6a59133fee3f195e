// Stand-in for Google Mobile Ads (not served): describes the answer to one ad load.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.UUID;

public final class ResponseInfo {
    /**
     * Random per instance here; the SDK reports the id its ad server returned.
     */
    private final String responseId = UUID.randomUUID().toString();
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(String adUnitId) {
        loadedAdapterResponseInfo = new AdapterResponseInfo(adUnitId);
    }

    public String getMediationAdapterClassName() {
        return StandIn.class.getName();
    }

    public String getResponseId() {
        return responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }
}
