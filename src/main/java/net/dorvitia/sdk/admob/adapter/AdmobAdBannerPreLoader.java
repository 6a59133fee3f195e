/*
 * Loads and places one AdMob banner for the SDK's common banner loader interface. loadBanner
 * starts MobileAds initialisation on a worker thread, maps the common size to an AdSize and runs a
 * BannerLoadTask on the main thread. That task destroys any earlier AdView and starts a new
 * request whose listener forwards load, failure and click events. The loader holds one AdView and
 * the root layout from the last loadBanner call; show, pause, resume and clearView all act on
 * those two fields. Each of those methods does its view work inline on the main thread, or posts
 * it there from any other thread.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowMetrics;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;
import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.interfaces.IAdBannerLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

public class AdmobAdBannerPreLoader implements IAdBannerLoader
{
    /**
     * The AdView of the latest load, written from main-thread work (BannerLoadTask.run and
     * clearView's runnable); null before any load and after clearView.
     */
    private AdView adView;
    /**
     * Layout the banner is shown in, replaced on every loadBanner call; show adds the AdView here
     * and clearView detaches it from here.
     */
    private RelativeLayout rootView;
    /**
     * Banner width in dp for ADAPTIVE_ANCHOR; any value of 0 or less makes
     * getAnchoredAdaptiveAdSize use the window width instead.
     */
    private int adaptiveAnchorWidth = 0;

    private AdSize getAdSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidthPixels = displayMetrics.widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = ((Activity)context).getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            screenWidthPixels = bounds.width();
        }

        int adWidth = (int)(screenWidthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Picks the dp width for an anchored adaptive banner: a positive adaptiveAnchorWidth is used
     * as is, otherwise the window or display width in pixels is divided by density; AdMob then
     * returns a size for that width in the current orientation.
     */
    private AdSize getAnchoredAdaptiveAdSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidthPixels = displayMetrics.widthPixels;

        int adWidth;
        if(this.adaptiveAnchorWidth > 0)
            adWidth = this.adaptiveAnchorWidth;
        else {
            // The window bounds need an Activity; any other context keeps the display width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) {
                WindowMetrics windowMetrics = ((Activity)context).getWindowManager().getCurrentWindowMetrics();
                Rect bounds = windowMetrics.getBounds();
                screenWidthPixels = bounds.width();
            }
            // Truncating division from pixels to dp, e.g. 1080 px at density 2.625 gives 411.43,
            // so 411 dp.
            adWidth = (int) (screenWidthPixels / displayMetrics.density);
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Copies AdMob's response details into the SDK's ResponseInfo, or returns null when there is
     * no AdView or it has no response info yet, as before a load completes.
     */
    private ResponseInfo buildResponseInfo()
    {
        if(adView != null && adView.getResponseInfo() != null)
        {
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setMediationProvider("admob");
            responseInfo.setAdNetworkName(adView.getResponseInfo().getMediationAdapterClassName());
            responseInfo.setResponseId(adView.getResponseInfo().getResponseId());

            com.google.android.gms.ads.ResponseInfo admobResponseInfo = adView.getResponseInfo();
            // Per-source details come only from the adapter that served the ad; without one those
            // fields stay unset while the top-level fields and extras are still filled.
            if(admobResponseInfo.getLoadedAdapterResponseInfo() != null)
            {
                AdapterResponseInfo admobAdapterResponseInfo = admobResponseInfo.getLoadedAdapterResponseInfo();

                responseInfo.setNetworkInstanceName(admobAdapterResponseInfo.getAdSourceInstanceName());
                responseInfo.setNetworkInstanceId(admobAdapterResponseInfo.getAdSourceInstanceId());
                responseInfo.setAdSourceName(admobAdapterResponseInfo.getAdSourceName());
                responseInfo.setAdSourceId(admobAdapterResponseInfo.getAdSourceId());
                responseInfo.setAdapterClassName(admobAdapterResponseInfo.getAdapterClassName());
                responseInfo.setLatencyMillis(admobAdapterResponseInfo.getLatencyMillis());
                responseInfo.setCredentials(admobAdapterResponseInfo.getCredentials());
            }

            {
                Bundle bundle = admobResponseInfo.getResponseExtras();
                // Extras are copied key by key out of the Bundle into a plain map, because
                // setResponseExtras takes a Map rather than a Bundle.
                Map<String, Object> extras = new HashMap<String, Object>();
                for (String key : bundle.keySet()) {
                    extras.put(key, bundle.get(key));
                }
                responseInfo.setResponseExtras(extras);
            }

            return responseInfo;
        }
        return null;
    }

    @Override
    public void clearView()
    {
        // Nothing to clear when no load has created a view; the runnable checks again because
        // posted work may run after another clear has already nulled the field.
        if(adView == null)
            return;

        Runnable clearViewWork = new Runnable() {
            @Override
            public void run()
            {
                if(adView == null)
                    return;

                LogUtils.d("clearView() AdView is destroyed? true");

                // Child views are removed and the AdView destroyed before it is detached from
                // rootView and the field dropped, so later pause, resume and show calls return
                // early.
                adView.removeAllViews();
                adView.destroy();
                if(rootView != null)
                    rootView.removeView(adView);
                adView = null;
            }
        };

        // View calls must run on the main thread: inline when already there, otherwise posted to
        // the main looper and done after this method has returned.
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            clearViewWork.run();
        }
        else
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(clearViewWork);
        }
    }

    @Override
    public void destroy()
    {
        // Destroying the loader only tears down the current banner; rootView and
        // adaptiveAnchorWidth keep their values.
        clearView();
    }

    @Override
    public String getPublisherUid()
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void setPublisherUid(String publisherUid)
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
    }

    @Override
    public String getPlacementUid()
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void setPlacementUid(String placementUid)
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
    }

    @Override
    public String getMediaUid()
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
        return null;
    }

    @Override
    public void setMediaUid(String mediaUid)
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
    }

    @Override
    public void loadBanner(Context context, String adUnitId, COMMON_AD_SIZE adSize, RelativeLayout parent, IAdBannerListener listener)
    {
        LogUtils.d("AdmobAdBannerPreLoader.loadBanner("
                + context.getClass().getSimpleName() + ", "
                + adUnitId + ", "
                + "(" + adSize.getWidth() + ", " + adSize.getHeight() + "), "
                + parent.getClass().getSimpleName() + ", "
                + listener.getClass().getSimpleName() + ");");
        // rootView is replaced at once on the calling thread, before the load task runs, so show
        // targets this parent even while an earlier banner is still held.
        this.rootView = parent;

        // Volume settings are read here on the calling thread and captured by the lambda, which
        // applies them to MobileAds after calling initialize on a separate thread.
        boolean isAppMuted = VolumeUtil.isAppMuted();
        float appVolume = VolumeUtil.getAppVolume();
        Thread initThread = new Thread(() -> {

            MobileAds.initialize(context, initializationStatus -> {
                LogUtils.d("statusCode: " + initializationStatus.toString());
            });

            LogUtils.d("[VolumeUtil] isAppMuted(): " + isAppMuted);
            LogUtils.d("[VolumeUtil] getAppVolume(): " + appVolume);
            MobileAds.setAppMuted(isAppMuted);
            MobileAds.setAppVolume(appVolume);
        });
        initThread.start();

        // Sizes not matched below fall back to the standard banner; BANNER250x250 is requested as
        // the 300x250 medium rectangle, ADAPTIVE_ANCHOR computes a width-based size, and e.g.
        // BANNER320x100 becomes LARGE_BANNER.
        AdSize requestAdSize = AdSize.BANNER;
        if(adSize == COMMON_AD_SIZE.BANNER320x50)
            requestAdSize = AdSize.BANNER;
        else if(adSize == COMMON_AD_SIZE.BANNER320x100)
            requestAdSize = AdSize.LARGE_BANNER;
        else if(adSize == COMMON_AD_SIZE.BANNER300x250 || adSize == COMMON_AD_SIZE.BANNER250x250)
            requestAdSize = AdSize.MEDIUM_RECTANGLE;
        else if(adSize == COMMON_AD_SIZE.ADAPTIVE_ANCHOR)
            requestAdSize = getAnchoredAdaptiveAdSize(context);

        // The task captures this call's listener, so callbacks from the new AdView go to this
        // caller.
        BannerLoadTask loadTask = new BannerLoadTask(this, context, adUnitId, requestAdSize, listener);
        // The AdView must be created on the main thread, so the task runs inline there or is
        // posted from a worker thread.
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            loadTask.run();
        }
        else
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(loadTask);
        }
    }

    @Override
    public void pause() {
        // Same main-thread dispatch as clearView: the outer check skips posting when there is no
        // banner, and the inner one covers a clear that lands before the posted work runs.
        if(adView == null)
            return;

        Runnable pauseViewWork = new Runnable() {
            @Override
            public void run()
            {
                if(adView == null)
                    return;

                adView.pause();
            }
        };

        if(Looper.myLooper() == Looper.getMainLooper())
        {
            pauseViewWork.run();
        }
        else
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(pauseViewWork);
        }
    }

    @Override
    public void resume() {
        // Mirrors pause: forwards resume to the current AdView on the main thread, if one still
        // exists when the work runs.
        if(adView == null)
            return;

        Runnable resumeViewWork = new Runnable() {
            @Override
            public void run()
            {
                if(adView == null)
                    return;
                adView.resume();
            }
        };

        if(Looper.myLooper() == Looper.getMainLooper())
        {
            resumeViewWork.run();
        }
        else
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(resumeViewWork);
        }
    }

    @Override
    public void setGeocoder(double latitude, double longitude)
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
    }

    @Override
    public void setRegion(String region)
    {
        new IllegalAccessException(
                this.getClass().getSimpleName()
                        .concat(" doesn't support this api."));
    }

    /**
     * Creates the AdView, sets unit and size, and starts the request. It writes the outer adView,
     * so the latest load replaces it; an earlier AdView is destroyed and detached first.
     */
    class BannerLoadTask implements Runnable
    {
        private final AdmobAdBannerPreLoader loader;
        /**
         * Fixed per load, so each loadBanner call builds its own task with its own arguments.
         */
        private final Context context;
        private final String adUnitId;
        private final AdSize adSize;
        private final IAdBannerListener listener;

        public BannerLoadTask(
                AdmobAdBannerPreLoader loader,
                Context context,
                String adUnitId,
                AdSize adSize,
                IAdBannerListener listener)
        {
            this.loader = loader;
            this.context = context;
            this.adUnitId = adUnitId;
            this.adSize = adSize;
            this.listener = listener;
        }

        @Override
        public void run()
        {
            // When reached from loadBanner, run is on the main thread, so clearView's work runs
            // inline and the previous AdView is destroyed and detached before the field is
            // overwritten.
            clearView();
            adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(adSize);
            adView.setAdListener(new BannerAdListener(this));

            // A default request with no extra targeting; results come back through the
            // BannerAdListener set above.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Forwards AdMob banner events to the listener held by the load task that created it; open,
     * impression and close events are not forwarded.
     */
    class BannerAdListener extends AdListener
    {
        private final BannerLoadTask loadTask;

        public BannerAdListener(BannerLoadTask loadTask)
        {
            super();
            this.loadTask = loadTask;
        }

        @Override
        public void onAdLoaded()
        {
            // Code to be executed when an ad finishes loading.
            LogUtils.d("AdmobAdView.onAdLoaded()");
            // Response info is built from the loader's current adView field at callback time.
            loadTask.listener.onReceived(buildResponseInfo());
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError)
        {
            // Code to be executed when an ad request fails.
            LogUtils.d("AdmobAdView.onAdFailed("
                    + adError.getCode() + ", "
                    + adError.getMessage() + ", "
                    + adError.getCause() + ")");
            // Every AdMob failure becomes the common MEDIATION_NETWORK_ERROR code, and AdMob's
            // code, message and cause are joined into the text, e.g. code 3, message m and no
            // cause give "3, m, null".
            loadTask.listener.onFailedToLoad(
                    COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(),
                    adError.getCode() + ", " +adError.getMessage() + ", " + adError.getCause());
        }

        @Override
        public void onAdOpened()
        {
            // Code to be executed when an ad opens an overlay that
            // covers the screen.
        }

        @Override
        public void onAdClicked()
        {
            //Code to be executed when the user clicks on an ad.
            LogUtils.d("AdmobAdView.onAdClicked()");
            loadTask.listener.onClicked();
        }

        @Override
        public void onAdImpression()
        {
            // Code to be executed when an impression is recorded
            // for an ad.
        }

        @Override
        public void onAdClosed()
        {
            // Code to be executed when the user is about to return
            // to the app after tapping on an ad.
        }
    }

    @Override
    public void show() {
        // Moves the current AdView into rootView unless it is already there; both fields are
        // rechecked inside the runnable because posted work may run after they change.
        if(adView == null)
            return;

        if(rootView == null)
            return;

        Runnable showViewWork = new Runnable() {
            @Override
            public void run()
            {
                if(adView == null)
                    return;
                if(rootView == null)
                    return;

                View view = adView;
                ViewParent parent = view.getParent();
                if(parent == rootView)
                    return;

                // 기존 위치 제거
                if(parent instanceof ViewGroup)
                {
                    ((ViewGroup)view.getParent()).removeView(adView);
                }
                else if(parent != null)
                {
                    // A parent that is not a ViewGroup is only logged, and the addView below is
                    // still attempted.
                    LogUtils.d("AdmobAdView has unexpected parent: ".concat(parent.getClass().getName()));
                }

                // 새 위치로 이동
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // An Android view can have only one parent, which is why any former ViewGroup
                // parent was removed first.
                rootView.addView(adView, params);
            }
        };

        if(Looper.myLooper() == Looper.getMainLooper())
        {
            showViewWork.run();
        }
        else
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(showViewWork);
        }
    }

    @Override
    public void setAdaptiveAnchorWidth(int width) {
        // Only read while loadBanner computes an ADAPTIVE_ANCHOR size, so it must be set before
        // that call to affect the request; a value of 0 or less restores window-width sizing.
        this.adaptiveAnchorWidth = width;
    }
}
