package net.dorvitia.sdk.admob.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.utils.LogUtils;

/**
 * Builds, configures and attaches a new AdManagerAdView. It must run on the main thread.
 */
public final class AdLoadTask implements Runnable {
    public final AdManagerAdBannerLoader loader;
    public final Context context;
    public final String adUnitId;
    public final AdSize size;
    public final IAdBannerListener listener;
    public final RelativeLayout layout;

    public AdLoadTask(AdManagerAdBannerLoader loader, Context context,
        String adUnitId, AdSize size, IAdBannerListener listener,
            RelativeLayout layout) {
        this.loader = loader;
        this.context = context;
        this.adUnitId = adUnitId;
        this.size = size;
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // An earlier banner of this loader is destroyed and detached first.
        this.loader.clearView();
        // Replaces the loader's view reference, so later pause, resume and clearView calls act on
        // this view.
        AdManagerAdBannerLoader.setAdView(this.loader, new AdManagerAdView(this.context));

        AdManagerAdBannerLoader.getAdView(this.loader).setAdUnitId(this.adUnitId);

        AdManagerAdBannerLoader.getAdView(this.loader).setAdSize(this.size);

        // Create an ad listener to listen for ad load events.
        AdManagerAdBannerLoader.getAdView(this.loader).setAdListener(new AdLoadListener(this));

        // Create a new ad request.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // Start loading the ad request.
        AdManagerAdBannerLoader.getAdView(this.loader).loadAd(adRequest);

        // we fix layout_width to match_parent and layout_height to wrap_content,
        // so if the AdView will not centered within the view, the layout_width property should be modified by hand.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // to center the adView horizontally
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // addView throws if the child already has a parent, so any existing parent is detached
        // first.
        ViewParent parent = AdManagerAdBannerLoader.getAdView(this.loader).getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(AdManagerAdBannerLoader.getAdView(this.loader));
        } else if (parent != null) {
            LogUtils.d("AdManagerAdView has unexpected parent: ".concat(String.valueOf(parent.getClass().getName())));
        }

        // Attached full width and centered horizontally, as the params above set.
        this.layout.addView(AdManagerAdBannerLoader.getAdView(this.loader), params);
    }
}
