/*
 * Connects the Cauly banner SDK to the host SDK's banner loader interface. Region and coordinates
 * set beforehand are kept in fields and folded into a CaulyAdInfo when loadBanner runs; loadBanner
 * also maps the host log level onto Cauly's logger and reads the GDPR and COPPA flags from the
 * privacy helper. The banner view is created by BannerLoadTask on the main thread and stored on
 * the loader, so show and clearView act on whichever view the latest load created, and both return
 * at once if no view is stored. BannerViewListener relays each Cauly callback to the host
 * listener, and attaches a ResponseInfo tagged "cauly" when an ad is received.
 */
package net.dorvitia.sdk.cauly.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdBannerView;
import com.fsn.cauly.CaulyAdBannerViewListener;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.Logger;

import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.interfaces.IAdBannerLoader;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyAdBannerPreLoader implements IAdBannerLoader {
    /**
     * Latitude at index 0 and longitude at index 1; both stay 0.0 until setGeocoder is called, and
     * the builder receives them either way.
     */
    private double[] gcoder = new double[2];
    /**
     * Null until setRegion is called; passed to the builder unchanged.
     */
    private String region;
    /**
     * Written by BannerLoadTask on the main thread and set back to null by clearView; show and
     * clearView return early while it is null.
     */
    private CaulyAdBannerView caulyAdBannerView;
    /**
     * Layout from the latest loadBanner call, kept so clearView can remove the banner from it.
     */
    private RelativeLayout rootView;

    // Accessors used by the banner load task and its listener.
    static CaulyAdBannerView getCaulyAdBannerView(CaulyAdBannerPreLoader loader) {
        return loader.caulyAdBannerView;
    }

    static void setCaulyAdBannerView(CaulyAdBannerPreLoader loader, CaulyAdBannerView caulyAdBannerView) {
        loader.caulyAdBannerView = caulyAdBannerView;
    }

    /**
     * Builds a new ResponseInfo on each call, so each received ad reports its own object.
     */
    static ResponseInfo getResponseInfo(CaulyAdBannerPreLoader loader) {
        return loader.buildResponseInfo();
    }

    /**
     * Return responseInfo.
     * @return response info with the Cauly mediation provider set
     */
    private ResponseInfo buildResponseInfo(){
        ResponseInfo responseInfo = new ResponseInfo();
        responseInfo.setMediationProvider("cauly");
        return responseInfo;
    }

    @Override
    public String getMediaUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setMediaUid(String mediaUid) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public String getPlacementUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setPlacementUid(String placementId) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setPublisherUid(String publisherId) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        gcoder[0] = latitude;
        gcoder[1] = longitude;
    }

    @Override
    public void loadBanner(Context context, String mediaAdId, COMMON_AD_SIZE adSize,
                           RelativeLayout rootView, IAdBannerListener listener) {
        // Every argument is dereferenced here for logging, so a null context, adSize, rootView or
        // listener raises NullPointerException before any state changes.
        LogUtils.d("CaulyAdBannerPreLoader.loadBanner(" + context.getClass().getSimpleName() + ", " + mediaAdId + ", ("
                + adSize.getWidth() + ", " + adSize.getHeight() + "), " + rootView.getClass().getSimpleName() + ", " + listener.getClass().getSimpleName() + ");");
        // Stored before the load task exists so a later clearView can detach the banner even if
        // the task was only posted.
        this.rootView = rootView;
        // Logging setting
        Logger.LogLevel logLevel = Logger.LogLevel.Verbose;
        // Maps the host level onto Cauly's; any value not matched by these five cases keeps the
        // Verbose default.
        switch (LogUtils.getLogLevel()){
            case None: logLevel = Logger.LogLevel.None; break;
            case Error: logLevel = Logger.LogLevel.Error; break;
            case Warn: logLevel = Logger.LogLevel.Warn; break;
            case Info: logLevel = Logger.LogLevel.Info; break;
            case Debug: logLevel = Logger.LogLevel.Debug; break;
            default: break;
        }
        // Called on the Logger class rather than on this ad, so the level applies to Cauly logging
        // beyond this one loader.
        Logger.setLogLevel(logLevel);

        String bannerHeight = "Adaptive";
        // Only the 300x250 and 250x250 sizes ask for a "Square" banner; any other size, such as
        // 320x50, stays "Adaptive".
        if(adSize == COMMON_AD_SIZE.BANNER300x250 || adSize == COMMON_AD_SIZE.BANNER250x250){
            bannerHeight = "Square";
        }

        // COLLECTING USER CONSENT (GDPR)
        DorviTiaPrivacy privacy = DorviTiaPrivacy.getInstance(context);
        // Read on every load, so a change in consent takes effect with the next request.
        boolean gdprYn = privacy.getDorvitiaGDPR(context);
        LogUtils.d("CaulyAdAdapter: Cauly GDPR consent applied: "+ gdprYn);
        // COMMUNICATING COPPA STATUS
        boolean coppaYn = privacy.isChildDirected();
        LogUtils.d("CaulyAdAdapter: Cauly COPPA status applied: "+ coppaYn);

        // Automatic reloading and the transition effect are turned off, and the width and height
        // from adSize go alongside the height mode chosen above.
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(mediaAdId)
                .bannerHeight(bannerHeight)
                .dynamicReloadInterval(false)
                .effect("None")
                .region(region)
                .gcoder(gcoder[0], gcoder[1])
                .setBannerSize(adSize.getWidth(), adSize.getHeight())
                .tagForChildDirectedTreatment(coppaYn) // TAG_FOR_CHILD_DIRECTED_TREATMENT;
                .gdprConsentAvailable(gdprYn) // GDPR_CONSENT_AVAILABLE
                .build();

        BannerLoadTask task = new BannerLoadTask(this, context, adInfo, listener, rootView);
        // The view is built on the main thread: called from it, the task runs now and the view
        // exists when loadBanner returns; from another thread it is posted, so a show call made
        // right after may still find no view and do nothing.
        if(Looper.myLooper() == Looper.getMainLooper()){
            task.run();
        }else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Override
    public void setAdaptiveAnchorWidth(int adaptiveAnchorWidth) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void show() {
        LogUtils.i("CaulyAdBannerPreLoader.show();");
        // Returns when no load has stored a view yet, or after clearView.
        if (caulyAdBannerView == null) {
            return;
        }
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                // Checked again because clearView may have cleared the field between posting and
                // running.
                if(caulyAdBannerView != null){
                    caulyAdBannerView.show();
                }
            }
        };
        if(Looper.myLooper() == Looper.getMainLooper()){
            showTask.run();
        }else {
            new Handler(Looper.getMainLooper()).post(showTask);
        }
    }

    @Override
    public void clearView(){
        if (caulyAdBannerView == null) {
            return;
        }
        Runnable clearTask = new Runnable() {
            @Override
            public void run() {
                // Local copy taken so the null check and destroy act on the same view.
                CaulyAdBannerView bannerView = caulyAdBannerView;
                if(bannerView == null){
                    return;
                }
                // The view is destroyed before it is removed from the layout.
                bannerView.destroy();
                if(rootView != null){
                    rootView.removeView(caulyAdBannerView);
                }
                // Cleared so later show or clearView calls return early.
                caulyAdBannerView = null;
            }
        };
        if(Looper.myLooper() == Looper.getMainLooper()){
            clearTask.run();
        }else {
            new Handler(Looper.getMainLooper()).post(clearTask);
        }
    }

    @Override
    public void destroy() {
        // Teardown is the same as clearView; nothing else is released.
        clearView();
    }

    /**
     * Lifecycle calls are not forwarded; the banner view is neither paused nor resumed here.
     */
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * Captures the loader, the arguments and the built ad info at loadBanner time, so region or
     * coordinate changes made after the call do not affect this load.
     */
    static final class BannerLoadTask implements Runnable {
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
            // Each run replaces the loader's stored view, so show and clearView then act on this
            // new view only.
            CaulyAdBannerPreLoader.setCaulyAdBannerView(loader, new CaulyAdBannerView(context));
            CaulyAdBannerPreLoader.getCaulyAdBannerView(loader).setAdInfo(info);
            CaulyAdBannerPreLoader.getCaulyAdBannerView(loader).setShowPreExpandableAd(true);
            // The listener keeps this task, which gives callbacks access to both the host listener
            // and the loader.
            CaulyAdBannerPreLoader.getCaulyAdBannerView(loader).setAdViewListener(new BannerViewListener(BannerLoadTask.this));
            // The root layout is handed to Cauly along with the request; this code does not add
            // the view itself.
            CaulyAdBannerPreLoader.getCaulyAdBannerView(loader).load(context, rootView);
        }
    }

    /**
     * Passes each Cauly banner event to the host listener held by the task; the view argument of
     * each callback is not used.
     */
    static final class BannerViewListener implements CaulyAdBannerViewListener {
        public final BannerLoadTask task;

        public BannerViewListener(BannerLoadTask task){
            this.task = task;
        }

        @Override
        public final void onClickAd(CaulyAdBannerView vw) {
            LogUtils.i("CaulyAdBannerView.onClickAd()");
            task.listener.onClicked();
        }

        @Override
        public final void onCloseLandingScreen(CaulyAdBannerView vw) {
            LogUtils.i("CaulyAdBannerView.onCloseLandingScreen();");
            task.listener.onCloseLandingScreen();
        }

        @Override
        public final void onFailedToReceiveAd(CaulyAdBannerView vw, int errorCode, String errorMsg) {
            LogUtils.d("CaulyAdBannerView.onFailedToReceiveAd(" + errorCode + ", " + errorMsg + ");");
            // Cauly's error code and message reach the host unchanged.
            task.listener.onFailedToLoad(errorCode, errorMsg);
        }

        @Override
        public final void onReceiveAd(CaulyAdBannerView vw, boolean isChargeable) {
            // isChargeable is only logged, not passed on.
            LogUtils.i("CaulyAdBannerView.onReceiveAd(" + isChargeable + ");");
            task.listener.onReceived(CaulyAdBannerPreLoader.getResponseInfo(task.loader));
        }

        @Override
        public final void onShowLandingScreen(CaulyAdBannerView vw) {
            LogUtils.i("CaulyAdBannerView.onShowLandingScreen();");
            task.listener.onShowLandingScreen();
        }

        @Override
        public final void onTimeout(CaulyAdBannerView vw, String token) {
            LogUtils.d("CaulyAdBannerView.onFailedToReceiveAd(" + token + ");");
            // Cauly's token is passed to the host unchanged.
            task.listener.onTimeout(token);
        }
    }
}
