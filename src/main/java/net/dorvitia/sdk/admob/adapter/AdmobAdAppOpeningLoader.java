/*
 * Loads one AdMob app open ad per call, keeps it with its load time, and shows it on the main
 * thread. loadAppOpeningAd stores the unit id and listener, then starts MobileAds initialization
 * and volume setup on a separate thread. It requests the ad without waiting for that thread. The
 * load callback stores the ad, stamps loadTime, attaches a full-screen callback holding this
 * loader, and reports to the listener. isAdAvailable treats a stored ad as usable for four hours
 * after loadTime, clearAd drops it, and showAppOpeningAd shows whatever is stored, while the
 * publisher, media and placement accessors have no effect.
 */
package net.dorvitia.sdk.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.HashMap;

import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdAppOpeningAdListener;
import net.dorvitia.sdk.core.interfaces.IAdAppOpeningAdLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.VolumeUtil;

public class AdmobAdAppOpeningLoader
    implements IAdAppOpeningAdLoader
{
    /**
     * Hours a loaded ad stays usable; isAdAvailable passes 4, which gives a window of 4 ×
     * 3,600,000 = 14,400,000 ms.
     */
    private static final int    NUMBER_OF_HOURS_TO_EXPIRE = 4;

    /**
     * Listener from the last loadAppOpeningAd call. The load callback reads this field when it
     * fires, so a load that finishes after a newer call reports to the newer listener.
     */
    private IAdAppOpeningAdListener bridgeListener;
    
    /**
     * The ad from the latest successful load; null before any load, after a failed load and after
     * clearAd. It is shared by the load callback, isAdAvailable, showAppOpeningAd and
     * buildResponseInfo.
     */
    private AppOpenAd admobAppOpenAd;
    /**
     * Unit id of the last load request; getPlacementUid does not return it.
     */
    private String placementUid;
    /**
     * Epoch milliseconds at which the stored ad loaded; 0 means none, which makes the age check
     * fail.
     */
    private long loadTime = 0;
    
    /** Constructor. */
    public AdmobAdAppOpeningLoader() { }
    
    @Override
    public void setPublisherUid(String publisherUid)
    {
        // The exception is created and caught at once, so this call has no effect and returns
        // normally; the same pattern makes each unsupported accessor below a no-op, and the
        // getters return null.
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
    
    /**
     * Compares the age of loadTime with a limit in ms. With numHours 4 the limit is 14,400,000, so
     * an ad loaded 3 h 59 min ago (14,340,000 ms) passes and one loaded exactly 4 h ago fails;
     * with loadTime 0 the age is the whole epoch time and the check fails.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        Date dateNow = new Date();
        long           intervalMs = dateNow.getTime() - loadTime;
        long           maxIntervalMs = numHours * 3600000;
        return intervalMs < maxIntervalMs;
    }
    
    /**
     * Copies AdMob's response details for the stored ad into the SDK's ResponseInfo, or returns
     * null when there is no ad or no response info. Adapter-level fields are copied only when a
     * loaded adapter is reported, and every key of the response extras is copied into a new map.
     */
    private ResponseInfo buildResponseInfo()
    {
        if(admobAppOpenAd == null || admobAppOpenAd.getResponseInfo() == null){
            return null;
        }else{
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setMediationProvider("admob");
            responseInfo.setAdNetworkName(admobAppOpenAd.getResponseInfo().getMediationAdapterClassName());
            responseInfo.setResponseId(admobAppOpenAd.getResponseInfo().getResponseId());
            
            com.google.android.gms.ads.ResponseInfo rinfo = admobAppOpenAd.getResponseInfo();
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
    public boolean isAdAvailable()
    {
        // True only while an ad is stored and its load is under four hours old; an expired ad
        // stays stored until clearAd or another load replaces it.
        return (admobAppOpenAd != null && wasLoadTimeLessThanNHoursAgo(NUMBER_OF_HOURS_TO_EXPIRE));
    }
    
    @Override
    public void clearAd()
    {
        LogUtils.d("AdmobAdAppOpeningLoader.clearAd();");
        
        if(admobAppOpenAd != null){
            admobAppOpenAd = null;
        }
        
        // Resetting loadTime keeps a later age check from using the old stamp.
        loadTime = 0;
    }
    
    @Override
    public void showAppOpeningAd(Activity activity)
    {
        LogUtils.d("AdmobAdAppOpeningLoader.showAppOpeningAd(" + activity.getClass().getSimpleName() + ");");
        
        // With no stored ad nothing is scheduled and the call returns silently.
        if(admobAppOpenAd == null) return;
        
        Runnable target = new Runnable()
        {
            @Override
            public void run() {
                // Checked again when the task runs, since off the main thread the field may be
                // cleared between posting and running.
                if(admobAppOpenAd != null){
                    LogUtils.d("AdmobAppOpenAd.showAd()");
                    admobAppOpenAd.show(activity);
                }
            }
        };
        
        // On the main thread the ad is shown at once; from any other thread the show is posted to
        // the main looper and this method returns before it happens.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            target.run();
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(target);
        }
    }
    
    @Override
    public void loadAppOpeningAd(Context context, String unitId, IAdAppOpeningAdListener listener)
    {
        LogUtils.d("AdmobAdAppOpeningLoader.loadAppOpeningAd(" + context.getClass().getSimpleName() +
                                                                 ", " + unitId + 
                                                                 ", " + listener.getClass().getSimpleName() + ");");
        
        this.placementUid = unitId;
        this.bridgeListener = listener;
        
        // Mute state and volume are read on the calling thread and captured for the initialization
        // thread, which applies them to MobileAds after starting initialization.
        final boolean isMute = VolumeUtil.isAppMuted();
        final float volume = VolumeUtil.getAppVolume();
        
        Thread thread = new Thread(() ->
        {
            MobileAds.initialize(context, initializationStatus -> {
                LogUtils.d("AdMob initialization status: " + initializationStatus.toString());
            });
            
            LogUtils.d("[VolumeUtil] isAppMuted(): " + isMute);
            LogUtils.d("[VolumeUtil] getAppVolume(): " + volume);
            MobileAds.setAppMuted(isMute);
            MobileAds.setAppVolume(volume);
        });
        // The thread is not joined: the load request below is issued at once, possibly before
        // initialization or the volume settings have run.
        thread.start();
        
        AdRequest request = new AdRequest.Builder().build();
        // A new request is built for each call and loaded with the unit id just stored in
        // placementUid; its result reaches the callback below.
        AppOpenAd.load(
                context, placementUid, request,
                new AppOpenAd.AppOpenAdLoadCallback()
                {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Stored before buildResponseInfo runs, because that method reads this
                        // field. The expiry window starts from the loadTime set here.
                        admobAppOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        
                        // custom callback //
                        admobAppOpenAd.setFullScreenContentCallback(new AdmobAppOpenAdCallback(new AdmobAppOpeningLoaderHolder(AdmobAdAppOpeningLoader.this)));
                        
                        LogUtils.d("AdmobAppOpenAd.onAdLoaded();");
                        
                        if(bridgeListener != null){
                            // The listener receives the result of buildResponseInfo, which is null
                            // if AdMob reports no response info.
                            bridgeListener.onAdLoaded(buildResponseInfo());
                        }
                    }
                    
                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load drops any ad stored by an earlier load, so isAdAvailable
                        // returns false afterwards.
                        admobAppOpenAd = null;
                        
                        LogUtils.d("AdmobAppOpenAd.onAdFailedToLoad(" + 
                                       loadAdError.getCode() + ", " + 
                                       loadAdError.getMessage() + ", " + 
                                       loadAdError.getCause() + ");");
                        
                        if(bridgeListener != null){
                            // Only AdMob's error code and message are passed on; the cause appears
                            // only in the log.
                            bridgeListener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Replaces the stored ad of the given loader for other classes in this package; loadTime is
     * left as it is.
     */
    static void setAdmobAppOpenAd(AdmobAdAppOpeningLoader loader, AppOpenAd ad) {
        loader.admobAppOpenAd = ad;
    }

    /**
     * Gives other classes in this package the listener of the given loader; null before the first
     * load.
     */
    static IAdAppOpeningAdListener getBridgeListener(AdmobAdAppOpeningLoader loader) {
        return loader.bridgeListener;
    }

    /**
     * What the full-screen callback of one loaded ad reaches its loader through.
     */
    static final class AdmobAppOpeningLoaderHolder {
        final AdmobAdAppOpeningLoader loader;

        AdmobAppOpeningLoaderHolder(AdmobAdAppOpeningLoader loader) {
            this.loader = loader;
        }
    }
}
