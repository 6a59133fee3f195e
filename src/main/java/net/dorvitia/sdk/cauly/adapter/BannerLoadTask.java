/*
 * Builds a new CaulyAdView from prepared ad info and places it in the host layout. It records the
 * view in the loader's caulyBannerAdView field and attaches a BannerViewListener bound to this
 * task, so callbacks can reach the listener, loader and layout held here. It touches views, so
 * CaulyAdBannerLoader runs it directly on the main thread or posts it there.
 */
package net.dorvitia.sdk.cauly.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdView;

import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.utils.LogUtils;

public final class BannerLoadTask implements Runnable {

    /**
     * The fields stay package-visible because BannerViewListener reads them for each callback.
     */
    final CaulyAdBannerLoader loader;
    final Context context;
    final CaulyAdInfo info;
    final IAdBannerListener listener;
    final RelativeLayout layout;

    public BannerLoadTask(CaulyAdBannerLoader loader, Context context, CaulyAdInfo info, IAdBannerListener listener, RelativeLayout layout) {
        this.loader = loader;
        this.context = context;
        this.info = info;
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public void run() {

        // The field is replaced with no teardown of the earlier view; when a stale view later
        // reports an ad, BannerViewListener destroys it and removes it from the layout.
        loader.caulyBannerAdView = new CaulyAdView(context);
        loader.caulyBannerAdView.setAdInfo(info);

        // Each view gets a listener tied to this task, so its events go to the IAdBannerListener
        // that requested this load.
        loader.caulyBannerAdView.setAdViewListener(new BannerViewListener(this));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner keeps its own size and is centred horizontally in the host layout.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // A view with a parent cannot be added to another ViewGroup, so any parent is detached
        // first; a non-ViewGroup parent can only be logged.
        ViewParent viewParent = loader.caulyBannerAdView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(loader.caulyBannerAdView);
        } else if (viewParent != null) {
            LogUtils.d("CaulyAdView has unexpected parent: " + viewParent.getClass().getName());
        }

        layout.addView(loader.caulyBannerAdView, layoutParams);
    }
}
