/*
 * Carries the arguments of one loadBanner call and, when run on the main thread, replaces the
 * loader's banner with a new one. run clears the previous view, creates an AdView, and sets its
 * unit id, size and an AdmobBannerAdListener. It then starts the load and adds the view to the
 * layout at full width, centred horizontally. The listener reads listener and loader from this
 * task.
 */
package net.dorvitia.sdk.admob.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.utils.LogUtils;

public final
class AdmobBannerLoadTask implements Runnable {
    // Objects ----------------------------------------------------------------------------------------
    public final IAdBannerListener listener;
    public final AdmobAdBannerLoader loader;
    public final RelativeLayout layout;

    public final Context context;
    public final String unitId;
    public final AdSize size;

    // Constructor ------------------------------------------------------------------------------------
    public AdmobBannerLoadTask(AdmobAdBannerLoader loader,
                              Context context,
                              String unitId,
                              AdSize adSize,
                              IAdBannerListener listener,
                              RelativeLayout rootView)
    {
        this.loader = loader;
        this.context = context;
        this.unitId = unitId;
        this.size = adSize;
        this.listener = listener;
        this.layout = rootView;
    }
    
    
    // Public -----------------------------------------------------------------------------------------
    @Override
    public final void run() {
        // An earlier banner of this loader is destroyed and detached first.
        loader.clearView();
        // Create the adView.
        AdmobAdBannerLoader.setAdView(loader, new AdView(context));
        // The view is fetched again through the loader on each step; it is the one just stored by
        // setAdView.
        AdmobAdBannerLoader.getAdView(loader).setAdUnitId(unitId);
        AdmobAdBannerLoader.getAdView(loader).setAdSize(size);
        // Set before loadAd, so the load's result is routed to this task's listener.
        AdmobAdBannerLoader.getAdView(loader).setAdListener(new AdmobBannerAdListener(this));
        
        // Start loading the ad in the background.
        AdRequest request = new AdRequest.Builder().build();
        // The load is started before the view is attached; its result arrives later through the
        // listener.
        AdmobAdBannerLoader.getAdView(loader).loadAd(request);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Full width with wrap-content height, centred horizontally in the layout.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        // addView requires a view without a parent, so any ViewGroup parent is detached first; a
        // parent of any other kind is only logged.
        ViewParent adViewParent = AdmobAdBannerLoader.getAdView(loader).getParent();
        if (adViewParent instanceof ViewGroup) {
            ((ViewGroup) adViewParent).removeView(AdmobAdBannerLoader.getAdView(loader));
        } else if (adViewParent != null) {
            LogUtils.d("AdmobAdView has unexpected parent: " + adViewParent.getClass().getName());
        }
        // Added to the layout passed to loadBanner, the same one clearView later removes it from.
        layout.addView(AdmobAdBannerLoader.getAdView(loader), layoutParams);
    }
}
