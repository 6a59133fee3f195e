/*
 * Loads Cauly banners into a host RelativeLayout and controls their life cycle. Every step that
 * touches views runs directly when called on the main thread and is posted to a main-looper
 * Handler otherwise. loadBanner maps the log level, picks a banner height, reads privacy flags and
 * builds a CaulyAdInfo that also uses the geocoder and region stored earlier. It then hands that
 * info to a BannerLoadTask. The caulyBannerAdView field is shared: BannerLoadTask writes it,
 * BannerViewListener compares against it, and clearView sets it to null.
 */
package net.dorvitia.sdk.cauly.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.Logger;

import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.interfaces.IAdBannerLoader;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyAdBannerLoader implements IAdBannerLoader {

    /**
     * Package-private so that BannerLoadTask and BannerViewListener can use it; it is written and
     * read only inside main-thread tasks.
     */
    CaulyAdView caulyBannerAdView;
    /**
     * The layout from the most recent loadBanner call; clearView detaches the banner from it.
     */
    private RelativeLayout rootView;
    /**
     * Latitude at index 0 and longitude at index 1, both 0.0 until setGeocoder runs.
     */
    private double[] gcoder = new double[2];
    /**
     * Null until setRegion runs; passed to each later ad info build.
     */
    private String region;

    public CaulyAdBannerLoader() {
    }

    @Override
    public void clearView() {
        // This early check skips posting work when nothing is loaded; the task checks again
        // because a posted run may come after another clear.
        if (caulyBannerAdView == null) {
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {

                if (caulyBannerAdView == null) {
                    return;
                }

                LogUtils.d("clearView() CaulyAdView is destroyed? true");
                caulyBannerAdView.removeAllViews();
                // Child views are removed and the banner destroyed before it leaves the host
                // layout.
                caulyBannerAdView.destroy();

                if (rootView != null) {
                    rootView.removeView(caulyBannerAdView);
                }

                // With the field null, a late onReceiveAd from this view is not reported to the
                // listener.
                caulyBannerAdView = null;
            }
        };

        // Runs at once on the main thread and posts otherwise, so the banner is gone right away
        // only when the call is made on the main thread.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Override
    public void destroy() {
        clearView();
    }

    @Override
    public void loadBanner(final Context context, final String key, final COMMON_AD_SIZE adSize, final RelativeLayout rootLayout, final IAdBannerListener listener) {
        LogUtils.d("CaulyAdBannerLoader.loadBanner("
                + context.getClass().getSimpleName() + ", "
                + key + ", "
                + "(" + adSize.getWidth() + ", " + adSize.getHeight() + "), "
                + rootLayout.getClass().getSimpleName() + ", "
                + listener.getClass().getSimpleName() + ");");

        rootView = rootLayout;

        // Verbose stays in place for any LogUtils level other than the five matched below.
        Logger.LogLevel logLevel = Logger.LogLevel.Verbose;
        switch(LogUtils.getLogLevel()) {
            case Error: {
                logLevel = Logger.LogLevel.Error;
                break;
            }
            case Warn: {
                logLevel = Logger.LogLevel.Warn;
                break;
            }
            case Info: {
                logLevel = Logger.LogLevel.Info;
                break;
            }
            case Debug: {
                logLevel = Logger.LogLevel.Debug;
                break;
            }
            case None: {
                logLevel = Logger.LogLevel.None;
                break;
            }
        }
        Logger.setLogLevel(logLevel);

        // Only the square sizes change the height: BANNER300x250 or BANNER250x250 gives "Square",
        // and every other size, such as a 320x50 banner, stays "Adaptive".
        String height = "Adaptive";
        if(adSize == COMMON_AD_SIZE.BANNER300x250
                || adSize == COMMON_AD_SIZE.BANNER250x250) {
            height = "Square";
        }

        // Consent and child-directed flags are read again on each load, so changes apply to the
        // next banner.
        DorviTiaPrivacy privacy = DorviTiaPrivacy.getInstance(context);
        boolean dorvitiaGDPR = privacy.getDorvitiaGDPR(context);
        LogUtils.d("CaulyAdAdapter: Cauly GDPR consent applied: " + dorvitiaGDPR);

        boolean dorvitiaCOPPA = privacy.isChildDirected();
        LogUtils.d("CaulyAdAdapter: Cauly COPPA status applied: " + dorvitiaCOPPA);

        // The geocoder and region are taken as they stand now, so setGeocoder and setRegion must
        // come before loadBanner to affect this request.
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(key)
                .bannerHeight(height)
                .dynamicReloadInterval(false)
                .effect("None")
                .region(region)
                .gcoder(gcoder[0], gcoder[1])
                .setBannerSize(adSize.getWidth(), adSize.getHeight())
                .tagForChildDirectedTreatment(dorvitiaCOPPA)
                .gdprConsentAvailable(dorvitiaGDPR)
                .build();

        // The task must touch views on the main thread, so it runs directly there and is posted
        // from any other thread.
        BannerLoadTask task = new BannerLoadTask(this, context, adInfo, listener, rootLayout);
        if(Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Override
    public void show() { }

    @Override
    public void pause() {
        if (caulyBannerAdView == null) {
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Checked again because clearView may have set the field to null before this
                // posted task ran.
                if (caulyBannerAdView != null) {
                    caulyBannerAdView.pause();
                }
            }
        };

        if(Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Override
    public void resume() {
        if (caulyBannerAdView == null) {
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Checked again because clearView may have set the field to null before this
                // posted task ran.
                if (caulyBannerAdView != null) {
                    caulyBannerAdView.resume();
                }
            }
        };

        if(Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        // Stored for the next loadBanner; a banner already built keeps its earlier coordinates.
        gcoder[0] = latitude;
        gcoder[1] = longitude;
    }

    @Override
    public void setRegion(String zone) {
        region = zone;
    }

    @Override
    public void setPublisherUid(String uid) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setMediaUid(String uid) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public String getMediaUid() {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setPlacementUid(String uid) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public String getPlacementUid() {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setAdaptiveAnchorWidth(int i) {
        new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");

    }

    ResponseInfo buildResponseInfo() {
        ResponseInfo info = new ResponseInfo();
        // Only the provider name is set on the response info.
        info.setMediationProvider("cauly");
        return info;
    }
}
