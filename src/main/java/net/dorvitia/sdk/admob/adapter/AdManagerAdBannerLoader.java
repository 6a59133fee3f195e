/*
 * Loads Google Ad Manager banners into a caller's RelativeLayout and reports load results through
 * an IAdBannerListener. loadBanner starts SDK initialization and volume settings on a background
 * thread, maps the requested COMMON_AD_SIZE to an AdSize, then runs an AdLoadTask on the main
 * thread; that task replaces any earlier view, starts the request and attaches the new view. The
 * current AdManagerAdView and the root layout are shared state: the task sets the view through the
 * static accessors, while pause, resume and clearView read it and run their work on the main
 * thread. buildResponseInfo converts the loaded view's response data into the SDK's own
 * ResponseInfo.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.interfaces.IAdBannerLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

public class AdManagerAdBannerLoader implements IAdBannerLoader {

    /**
     * The banner currently shown; null before the first load and after clearView, and pause,
     * resume and clearView each return early while it is null.
     */
    private AdManagerAdView adManagerAdView;
    /**
     * Layout the banner was last attached to, kept so clearView can detach the view from it.
     */
    private RelativeLayout rootView;
    /**
     * Width in dp set through setAdaptiveAnchorWidth; zero or a negative value means the width is
     * measured from the window instead.
     */
    private int adaptiveAnchorWidth = 0;

    /**
     * Package-level accessors let AdLoadTask and AdLoadListener read and replace the private view
     * and build response data for this loader.
     */
    static AdManagerAdView getAdView(AdManagerAdBannerLoader loader) {
        return loader.adManagerAdView;
    }

    static void setAdView(AdManagerAdBannerLoader loader, AdManagerAdView adView) {
        loader.adManagerAdView = adView;
    }

    static ResponseInfo getResponseInfo(AdManagerAdBannerLoader loader) {
        return loader.buildResponseInfo();
    }

    /**
     * Gets an adaptive ad size based on the current orientation.
     */
    private AdSize getAdSize(Context context) {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int widthPixels = displayMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        int screenWidth;
        // On Android R and later the width comes from the current window bounds of the context
        // used as an Activity; earlier versions use the display width in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            screenWidth = bounds.width();
        } else {
            screenWidth = widthPixels;
        }

        // Pixels become dp with truncation: a 1080 px width at density 2.75 gives 392.7, cast to
        // 392.
        int adWidth = (int) (screenWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    private AdSize getAnchoredAdaptiveAdSize(Context context) {

        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int widthPixels = displayMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        int screenWidth;
        // On Android R and later an Activity gives its window bounds; earlier versions and any
        // other context fall back to the display width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            screenWidth = bounds.width();
        } else {
            screenWidth = widthPixels;
        }

        int adWidth = -1;
        // An explicit anchor width wins over the measured one; after setAdaptiveAnchorWidth(360)
        // the request is for 360 dp whatever the window width.
        if (adaptiveAnchorWidth > 0) {
            adWidth = adaptiveAnchorWidth;
        } else {
            adWidth = ((int) (screenWidth / density));
        }

        // The SDK chooses the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Returns null until the view exists and the SDK has attached a response to it; otherwise
     * copies the mediation fields, the served adapter's details and the extras.
     */
    private ResponseInfo buildResponseInfo() {

        if (this.adManagerAdView != null) {
            if (this.adManagerAdView.getResponseInfo() != null) {

                ResponseInfo innerResponseInfo = new ResponseInfo();
                innerResponseInfo.setMediationProvider("admanager");
                innerResponseInfo.setAdNetworkName(this.adManagerAdView.getResponseInfo().getMediationAdapterClassName());
                innerResponseInfo.setResponseId(this.adManagerAdView.getResponseInfo().getResponseId());

                com.google.android.gms.ads.ResponseInfo responseInfo = this.adManagerAdView.getResponseInfo();

                // Adapter fields are set only when the SDK reports which adapter served the ad;
                // otherwise they are left unset.
                if (responseInfo.getLoadedAdapterResponseInfo() != null) {
                    AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                    innerResponseInfo.setNetworkInstanceName(adapterResponseInfo.getAdSourceInstanceName());
                    innerResponseInfo.setNetworkInstanceId(adapterResponseInfo.getAdSourceInstanceId());
                    innerResponseInfo.setAdSourceName(adapterResponseInfo.getAdSourceName());
                    innerResponseInfo.setAdSourceId(adapterResponseInfo.getAdSourceId());
                    innerResponseInfo.setAdapterClassName(adapterResponseInfo.getAdapterClassName());
                    innerResponseInfo.setLatencyMillis(adapterResponseInfo.getLatencyMillis());
                    innerResponseInfo.setCredentials(adapterResponseInfo.getCredentials());
                }

                // Extras are copied key by key into a plain map so the caller gets no Bundle;
                // values are carried over unchanged.
                Bundle responseExtras = responseInfo.getResponseExtras();
                Map<String, Object> extras = new HashMap<String, Object>();

                for (String key : responseExtras.keySet()) {
                    Object value = responseExtras.get(key);
                    extras.put(key, value);
                }

                innerResponseInfo.setResponseExtras(extras);

                return innerResponseInfo;

            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The publisher identifiers and geolocation below are not used by this loader; the getters
     * return null.
     */
    @Override
    public void setMediaUid(String mediaUid) {
        new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void setPlacementUid(String placementUid) {
        new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void setPublisherUid(String publisherUid) {
        new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public void setRegion(String region) {
        new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
    }

    @Override
    public String getMediaUid() {
        new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
        return null;
    }

    @Override
    public String getPlacementUid() {
        new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
        return null;
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(this.getClass().getSimpleName().concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void loadBanner(Context context, String adUnitId, COMMON_AD_SIZE size, RelativeLayout rootView, IAdBannerListener listener) {

        // This log line dereferences context, size, rootView and listener, so none of them may be
        // null.
        LogUtils.d("AdManagerAdBannerLoader.loadBanner(" + context.getClass().getSimpleName() + ", " + adUnitId + ", (" + size.getWidth() + ", " + size.getHeight() + "), " + rootView.getClass().getSimpleName() + ", " + listener.getClass().getSimpleName() + ");");

        // Stored before loading so a later clearView can detach the banner from this layout.
        this.rootView = rootView;

        // Mute and volume are read on the calling thread and captured by the lambda.
        boolean isMuted = VolumeUtil.isAppMuted();
        float appVolume = VolumeUtil.getAppVolume();

        // Initialization runs on its own thread; the completion callback only logs, and the
        // loading below does not wait for it.
        Thread thread = new Thread(() -> {

            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {

                    LogUtils.d("statusCode: " + status.toString());
                }
            });

            LogUtils.d("[VolumeUtil] isAppMuted(): " + isMuted);
            LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);

            // These settings apply to the SDK globally, not just to this banner.
            MobileAds.setAppMuted(isMuted);
            MobileAds.setAppVolume(appVolume);
        });

        thread.start();

        AdSize adSize;

        // 320x50 maps to BANNER and 320x100 to LARGE_BANNER; both 300x250 and 250x250 map to
        // MEDIUM_RECTANGLE, so a 250x250 request gets a 300x250 slot; any unmatched size falls
        // back to BANNER.
        if (size == COMMON_AD_SIZE.BANNER320x50) {
            adSize = AdSize.BANNER;
        } else if (size == COMMON_AD_SIZE.BANNER320x100) {
            adSize = AdSize.LARGE_BANNER;
        } else if (size == COMMON_AD_SIZE.BANNER300x250 || size == COMMON_AD_SIZE.BANNER250x250) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else if (size == COMMON_AD_SIZE.ADAPTIVE_ANCHOR) {
            // The adaptive size is computed on the calling thread from the given context and the
            // current anchor width.
            adSize = this.getAnchoredAdaptiveAdSize(context);
        } else {
            adSize = AdSize.BANNER;
        }

        // Load the ad on the main thread.
        AdLoadTask task = new AdLoadTask(this, context, adUnitId, adSize, listener, rootView);

        // View creation and layout changes belong on the UI thread; from the main thread the task
        // runs at once, so the banner is attached before loadBanner returns, while from another
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }


    @Override
    public void show() {

    }

    @Override
    public void pause() {
        if (this.adManagerAdView == null) return;

        // The field is read again inside the runnable because a posted task may run after
        // clearView has set it to null.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseAdView adView = adManagerAdView;
                if (adView != null) {
                    adView.pause();
                }
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void resume() {
        // Mirrors pause, calling resume on the view if it still exists when the work runs.
        if (this.adManagerAdView == null) return;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseAdView adView = adManagerAdView;
                if (adView != null) {
                    adView.resume();
                }
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void clearView() {

        // Returns at once if there is no view, so calling clearView repeatedly or before any load
        // does nothing.
        if (this.adManagerAdView == null) return;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                AdManagerAdView adView = adManagerAdView;

                // Checked again because an earlier posted clearView may already have destroyed the
                // view by the time this one runs.
                if (adView == null) return;

                LogUtils.d("clearView() AdManagerAdView is destroyed? true");

                // Children are removed and the view destroyed before it is detached; AdLoadTask
                // calls clearView first, and since it runs on the main thread the old view is gone
                // before the new one is created.
                adView.removeAllViews();
                adView.destroy();

                if (rootView != null) {
                    rootView.removeView(adView);
                }

                // With the field null, later pause, resume and clearView calls become no-ops until
                // the next load sets a new view.
                adManagerAdView = null;
            }
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void destroy() {

        // Only the current view is released, so loadBanner can be called again on the same loader
        // afterwards.
        this.clearView();
    }

    @Override
    public void setAdaptiveAnchorWidth(int anchorWidth) {

        // Read only when the next ADAPTIVE_ANCHOR load computes its size; the value is not
        // checked, and zero or less falls back to the window width.
        this.adaptiveAnchorWidth = anchorWidth;
    }
}
