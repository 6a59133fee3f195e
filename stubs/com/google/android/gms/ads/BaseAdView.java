// Stand-in for Google Mobile Ads (not served): a banner view; a loaded banner shows a plain grey box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };
    private ResponseInfo responseInfo;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.load(adUnitId, () -> {
            responseInfo = new ResponseInfo(adUnitId);
            View creative = new View(getContext());
            creative.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(creative, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext())));
            adListener.onAdLoaded();
        }, error -> adListener.onAdFailedToLoad(error));
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Empty in this stub, unlike the SDK, where pause and resume stop and restart the view's extra
     * processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        responseInfo = null;
    }
}
