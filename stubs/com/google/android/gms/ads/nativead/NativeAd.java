// Stand-in for Google Mobile Ads (not served): a native ad, whose assets are derived from its ad unit id.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

public final class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final String store;
    private final String advertiser;
    private final Double starRating;
    private final MediaContent mediaContent = new MediaContent();
    private ResponseInfo responseInfo;

    public NativeAd(String adUnitId) {
        headline = adUnitId;
        body = "About " + adUnitId;
        callToAction = "Open " + adUnitId;
        store = adUnitId + " store";
        advertiser = adUnitId + " advertiser";
        // 1.0 to 5.0 stars in half steps, the same for every load of one ad unit.
        starRating = 1 + Math.floorMod(adUnitId.hashCode(), 9) / 2.0;
        responseInfo = new ResponseInfo(adUnitId);
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getStore() {
        return store;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    /**
     * Never null here, unlike the SDK, where it is null when the ad has no rating.
     */
    public Double getStarRating() {
        return starRating;
    }

    /**
     * A new blue image on each call here; the SDK may return null when the ad has no icon.
     */
    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.BLUE);
            }
        };
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {
        responseInfo = null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
