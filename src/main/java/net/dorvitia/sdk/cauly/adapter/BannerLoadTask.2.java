package net.dorvitia.sdk.cauly.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdBannerView;
import com.fsn.cauly.CaulyAdInfo;

import net.dorvitia.sdk.core.interfaces.IAdBannerListener;

/**
 * Runs on the main thread. Each run creates a new view and replaces the loader's reference to it.
 */
public final class BannerLoadTask implements Runnable {
    public final CaulyAdBannerPreLoader loader;
    public final Context context;
    public final CaulyAdInfo info;
    public final IAdBannerListener listener;
    public final RelativeLayout rootView;

    public BannerLoadTask(CaulyAdBannerPreLoader loader, Context context, CaulyAdInfo info, IAdBannerListener listener, RelativeLayout rootView) {
        this.loader = loader;
        this.context = context;
        this.info = info;
        this.listener = listener;
        this.rootView = rootView;
    }

    @Override
    public final void run() {
        // Stored in the loader first, so show and clearView can reach the view while the load is
        // still pending.
        CaulyAdBannerPreLoader.setCaulyAdBannerView(loader, new CaulyAdBannerView(context));
        CaulyAdBannerPreLoader.getCaulyAdBannerView(loader).setAdInfo(info);
        CaulyAdBannerPreLoader.getCaulyAdBannerView(loader).setShowPreExpandableAd(true);
        // The listener is attached before load, so callbacks raised by the load reach it.
        CaulyAdBannerPreLoader.getCaulyAdBannerView(loader).setAdViewListener(new BannerViewListener(BannerLoadTask.this));
        CaulyAdBannerPreLoader.getCaulyAdBannerView(loader).load(context, rootView);
    }
}
