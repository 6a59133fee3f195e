/*
 * Loads and manages one AdMob banner view inside a caller-supplied RelativeLayout. loadBanner maps
 * the SDK's size enum to an AdMob AdSize and starts MobileAds initialization and volume setup on a
 * separate thread without waiting. It then runs an AdmobBannerLoadTask on the main thread, which
 * clears any earlier banner, creates and loads a new AdView and attaches it to the layout. The
 * static accessors let the task and its ad listener read and replace adView and build response
 * info. clearView, pause and resume act on adView on the main thread, running directly when
 * already there and posting otherwise.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.interfaces.IAdBannerLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

public class AdmobAdBannerLoader
    implements IAdBannerLoader
{
    /**
     * Layout given to the last loadBanner call; clearView removes the banner from it.
     */
    private RelativeLayout rootView;
    /**
     * The current banner view, created by the load task and set back to null by clearView; pause,
     * resume and clearView do nothing while it is null.
     */
    private AdView adView;
    /**
     * Anchor width in dp for the adaptive size; 0 or less means it is derived from the screen
     * width.
     */
    private int adaptiveAnchorWidth = 0;

    /** Constructor. */
    public AdmobAdBannerLoader() { }
    
    /**
     * Package-level access to the private adView for AdmobBannerLoadTask, which stores a new view
     * through setAdView and configures it through this getter.
     */
    static AdView getAdView(AdmobAdBannerLoader loader)
    {
        return loader.adView;
    }
    
    static void setAdView(AdmobAdBannerLoader loader, AdView adView)
    {
        loader.adView = adView;
    }
    
    /**
     * Builds response info from the loader's current adView; AdmobBannerAdListener calls it when a
     * banner loads.
     */
    static ResponseInfo getResponseInfo(AdmobAdBannerLoader loader)
    {
        return loader.buildResponseInfo();
    }
    
    @Override
    public void setPublisherUid(String publisherUid)
    {
        // The exception is created and caught at once, so this call has no effect; the same
        // pattern makes each unsupported accessor here a no-op, and the getters return null.
        try{
            throw new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        }catch(IllegalAccessException e){}
    }

    @Override
    public void setMediaUid(String mediaUid)
    {
        try{
            throw new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        }catch(IllegalAccessException e){}
    }

    @Override
    public void setPlacementUid(String placementUid)
    {
        try{
            throw new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        }catch(IllegalAccessException e){}
    }

    @Override
    public void setGeocoder(double latitude, double longitude)
    {
        try{
            throw new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        }catch(IllegalAccessException e){}
    }

    @Override
    public void setRegion(String regionCode)
    {
        try{
            throw new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        }catch(IllegalAccessException e){}
    }

    @Override
    public void setAdaptiveAnchorWidth(int anchorWidth)
    {
        // Not checked: any value, including zero or negative, is stored, and only a positive one
        // is later used as is.
        this.adaptiveAnchorWidth = anchorWidth;
    }
    
    
    @Override
    public String getPublisherUid()
    {
        try{
            throw new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        }catch(IllegalAccessException e){}
        return null;
    }

    @Override
    public String getMediaUid()
    {
        try{
            throw new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        }catch(IllegalAccessException e){}
        return null;
    }

    @Override
    public String getPlacementUid()
    {
        try{
            throw new IllegalAccessException(this.getClass().getSimpleName() + " doesn't support this api.");
        }catch(IllegalAccessException e){}
        return null;
    }

    private AdSize getAdSize(Context context)
    {
        // Screen width in pixels, taken from the window bounds on API 30 and later.
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //android11 api 30
            WindowManager windowManager = ((Activity) context).getWindowManager();
            widthPixels = windowManager.getCurrentWindowMetrics().getBounds().width();
        }
        
        int adWidth = (int) (widthPixels / density);
        
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
    
    /**
     * Like getAdSize, except that a positive adaptiveAnchorWidth is passed to AdMob unchanged: 320
     * stays 320 dp on any screen, and a context that is not an Activity uses the display width.
     * The Activity cast happens only when no anchor width is set.
     */
    private AdSize getAnchoredAdaptiveAdSize(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int     width = metrics.widthPixels;
        float   density = metrics.density;
        
        // A positive anchor width is used as is; otherwise the screen width is converted to dp.
        int adWidth = this.adaptiveAnchorWidth;
        if(adWidth <= 0){
            // Only an Activity has window bounds; any other context keeps the display width.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) { //android11 api 30
                WindowManager windowManager = ((Activity)context).getWindowManager();
                width = windowManager.getCurrentWindowMetrics().getBounds().width();
            }
            // Pixels to dp, truncated: 1080 px at density 2.75 gives 392.7, so 392 dp is
            // requested.
            adWidth = (int)(width / density);
        }
        
        // AdMob picks the adaptive banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
    
    /**
     * Same mapping as for app open ads, read from the banner view. It returns null when there is
     * no view or no response info, copies adapter fields only when a loaded adapter is reported,
     * and copies all response extras into a new map.
     */
    private ResponseInfo buildResponseInfo()
    {
        if(adView == null || adView.getResponseInfo() == null){
            return null;
        }else{
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setMediationProvider("admob");
            responseInfo.setAdNetworkName(adView.getResponseInfo().getMediationAdapterClassName());
            responseInfo.setResponseId(adView.getResponseInfo().getResponseId());
            
            com.google.android.gms.ads.ResponseInfo rinfo = adView.getResponseInfo();
            if(rinfo.getLoadedAdapterResponseInfo() != null){
                AdapterResponseInfo adinfo = rinfo.getLoadedAdapterResponseInfo();
                responseInfo.setNetworkInstanceName(adinfo.getAdSourceInstanceName());
                responseInfo.setNetworkInstanceId(adinfo.getAdSourceInstanceId());
                responseInfo.setAdSourceName(adinfo.getAdSourceName());
                responseInfo.setAdSourceId(adinfo.getAdSourceId());
                responseInfo.setAdapterClassName(adinfo.getAdapterClassName());
                responseInfo.setLatencyMillis(adinfo.getLatencyMillis());
                responseInfo.setCredentials(adinfo.getCredentials());
            }
            BaseBundle bundle = rinfo.getResponseExtras();
            HashMap<String,Object> responseExtras = new HashMap<>();
            for(String key : bundle.keySet()){
                responseExtras.put(key, bundle.get(key));
            }
            responseInfo.setResponseExtras(responseExtras);
            return responseInfo;
        }
    }
    
    @Override
    public void clearView()
    {
        // Nothing to clear, so no task is posted.
        if(adView == null) return;
        
        Runnable target = new Runnable()
        {
            @Override
            public void run() {
                // Re-checked because a posted task can run after another clearView has already
                // cleared the field, such as the one at the start of a load task.
                if(adView == null) return;
                
                LogUtils.d("clearView() AdView is destroyed? true");
                // The view is emptied and destroyed before it is detached from rootView, and the
                // field is cleared last so later calls see no banner.
                adView.removeAllViews();
                adView.destroy();
                
                if (rootView != null) {
                    rootView.removeView(adView);
                }
                
                adView = null;
            }
        };
        
        // On the main thread the view is cleared before this returns; from another thread it is
        // cleared later, when the posted task runs.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            target.run();
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(target);
        }
    }
    
    @Override
    public void destroy()
    {
        // Destroying the loader is the same as clearing its view; rootView and the anchor width
        // are kept.
        clearView();
    }
    
    @Override
    public void resume(){
        if(adView == null) return;
        
        Runnable target = new Runnable() {
            @Override
            public void run() {
                // Re-checked since clearView may null the field before the posted task runs; pause
                // below does the same.
                if(adView != null) {
                    adView.resume();
                }
            }
        };
        
        if(Looper.myLooper() == Looper.getMainLooper()) {
            target.run();
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(target);
        }
    }
    
    @Override
    public void pause(){
        if(adView == null) return;
        
        Runnable target = new Runnable() {
            @Override
            public void run() {
                if(adView != null) {
                    adView.pause();
                }
            }
        };
        
        if(Looper.myLooper() == Looper.getMainLooper()) {
            target.run();
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(target);
        }
    }
    
    /**
     * Does nothing; the load task already adds the banner to rootView.
     */
    @Override
    public void show(){
        //do nothing;
    }
    
    @Override
    public void loadBanner(Context context, String unitId, COMMON_AD_SIZE bannerSize, RelativeLayout rootView, IAdBannerListener listener)
    {
        LogUtils.d("AdmobAdBannerLoader.loadBanner(" + context.getClass().getSimpleName() +
                                                       ", " + unitId + 
                                                       ", (" + bannerSize.getWidth() + ", " + bannerSize.getHeight() + ")" +
                                                       ", " + rootView.getClass().getSimpleName() + 
                                                       ", " + listener.getClass().getSimpleName() + ");");
        
        // Kept so clearView can later detach the banner from this layout.
        this.rootView = rootView;
        
        final boolean isMute = VolumeUtil.isAppMuted();
        final float volume = VolumeUtil.getAppVolume();
        
        Thread thread = new Thread(() ->
        {
            MobileAds.initialize(context, initializationStatus -> {
                LogUtils.d("statusCode: " + initializationStatus.toString());
            });
            
            LogUtils.d("[VolumeUtil] isAppMuted(): " + isMute);
            LogUtils.d("[VolumeUtil] getAppVolume(): " + volume);
            MobileAds.setAppMuted(isMute);
            MobileAds.setAppVolume(volume);
        });
        // Initialization is not awaited; the load may start before it or the volume settings run.
        thread.start();
        
        AdSize adSize;
        // Size mapping: BANNER320x50 to BANNER, BANNER320x100 to LARGE_BANNER, BANNER300x250 and
        // BANNER250x250 both to MEDIUM_RECTANGLE, ADAPTIVE_ANCHOR to a width-based adaptive size,
        // and any other value to BANNER.
        if(bannerSize == COMMON_AD_SIZE.BANNER320x50){
            adSize = AdSize.BANNER;
        }else if(bannerSize == COMMON_AD_SIZE.BANNER320x100){
            adSize = AdSize.LARGE_BANNER;
        }else if(bannerSize == COMMON_AD_SIZE.BANNER300x250 || 
                 bannerSize == COMMON_AD_SIZE.BANNER250x250){
            adSize = AdSize.MEDIUM_RECTANGLE;
        }else if(bannerSize == COMMON_AD_SIZE.ADAPTIVE_ANCHOR){
            // Computed on the calling thread from adaptiveAnchorWidth as it is now, before the
            // load task is scheduled.
            adSize = getAnchoredAdaptiveAdSize(context);
        }else{
            adSize = AdSize.BANNER;
        }
        
        // The task creates and attaches views, so it runs on the main thread. It runs directly
        // when called there; otherwise it is posted, and this returns before the banner view
        // exists.
        AdmobBannerLoadTask target = new AdmobBannerLoadTask(this, context, unitId, adSize, listener, rootView);
        if(Looper.myLooper() == Looper.getMainLooper()) {
            target.run();
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(target);
        }
    }
}
