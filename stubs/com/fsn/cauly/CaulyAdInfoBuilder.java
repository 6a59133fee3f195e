// Stand-in for the Cauly SDK's ad settings builder.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    private final CaulyAdInfo info = new CaulyAdInfo();

    public CaulyAdInfoBuilder(String appCode) {
        info.settings.put("appcode", appCode);
    }

    private CaulyAdInfoBuilder put(String key, Object value) {
        info.settings.put(key, value);
        return this;
    }

    public CaulyAdInfoBuilder bannerHeight(String height) {
        return put("bannerHeight", height);
    }

    public CaulyAdInfoBuilder setBannerSize(int width, int height) {
        return put("bannerSizeWidth", width).put("bannerSizeHeight", height);
    }

    public CaulyAdInfoBuilder banner_interval(boolean interval) {
        return put("banner_interval", interval);
    }

    public CaulyAdInfoBuilder dynamicReloadInterval(boolean dynamic) {
        return put("dynamicReloadInterval", dynamic);
    }

    public CaulyAdInfoBuilder effect(String effect) {
        return put("effect", effect);
    }

    public CaulyAdInfoBuilder region(String region) {
        return put("region", region);
    }

    public CaulyAdInfoBuilder gcoder(double latitude, double longitude) {
        return put("latitude", latitude).put("longitude", longitude);
    }

    public CaulyAdInfoBuilder tagForChildDirectedTreatment(boolean childDirected) {
        return put("tagForChildDirectedTreatment", childDirected);
    }

    public CaulyAdInfoBuilder gdprConsentAvailable(boolean consent) {
        return put("gdprConsentAvailable", consent);
    }

    public CaulyAdInfo build() {
        return info;
    }
}
