/*
 * Loads and shows one app open ad. It first asks a config server which ad networks to try for the
 * placement, then tries the returned entries one at a time until an AdMob or Ad Manager loader
 * starts a load. loadAd checks its inputs, builds the single IAdAppOpeningAdListener that every
 * loader reports to, and runs ConfigLoader on the main thread. The request goes through a
 * MediationViewModel stored under storeKey. onConfigLoaded checks the response and fills
 * mediationQueue, and loadNextMediation takes entries from it. The adLoading and adShowing flags
 * and whichever loader field is set make up the state that isAdReady and showAd read. showAd only
 * shows an ad after a loader has reported onAdLoaded.
 */
package net.dorvitia.sdk.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedList;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.obfuscated.BannerState;
import net.dorvitia.obfuscated.ErrorLogger;
import net.dorvitia.obfuscated.ExceptionLogger;
import androidx.lifecycle.LifecycleOwner;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.R;
import androidx.lifecycle.ViewModelStoreOwner;
import net.dorvitia.sdk.admob.adapter.AdManagerAdAppOpeningLoader;
import net.dorvitia.sdk.admob.adapter.AdmobAdAppOpeningLoader;
import net.dorvitia.sdk.core.DeviceInfo;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdAppOpeningAdListener;
import net.dorvitia.sdk.core.interfaces.IAdAppOpeningAdLoader;
import net.dorvitia.sdk.core.utils.CommonUtil;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediation;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

/**
 * DorviTiaMediationAppOpenAd 클래스는 DorviTia 광고 SDK를 사용하여 앱 오프닝 광고를 표시하는 클래스입니다.
 * <pre>
 *     DorviTia 앱 오프닝 광고를 표시하기 위해 사용됩니다.
 *     현재 AdMob, AdManager(구글 광고관리자) 네트워크(SDK)를 지원합니다.
 * </pre>
 */
public class DorviTiaMediationAppOpenAd {
    /**
     * Sent in the config request and used as part of the stored timeout key; loadAd refuses to
     * start when it is null or empty.
     */
    public   String                         placementUid;
    /**
     * setGeocoder stores latitude at index 0 and longitude at index 1.
     */
    public   final double[]                 coordinates    = new double[2];
    /**
     * Created again on every loadAd from the activity found through the app context; destroy uses
     * it to reach the state kept for storeKey.
     */
    public   ViewModelProvider              viewModelProvider;
    /**
     * Built once from the identity hash, so a hashCode of 12345 gives "12345_adwkey"; each
     * instance gets its own MediationViewModel in a shared ViewModelStore.
     */
    public   final String                   storeKey;
    // --------------------------------------------------------------------------------------------
    // EVENT LISTENER
    // --------------------------------------------------------------------------------------------
    public   DorviTiaMediationAppOpenAdListener   listener;
    /**
     * Created by loadAd and handed to whichever loader is started. It is null before the first
     * loadAd and after destroy, and then showAd's failure paths report nothing.
     */
    public   IAdAppOpeningAdListener adListener;
    // --------------------------------------------------------------------------------------------
    // MEDIATION 관련
    // --------------------------------------------------------------------------------------------
    public   LinkedList                                          mediationQueue = new LinkedList();
    /**
     * isAdReady and showAd use this loader ahead of adManagerLoader whenever it is non-null.
     */
    public   IAdAppOpeningAdLoader                               admobLoader;
    public   IAdAppOpeningAdLoader                               adManagerLoader;
    /**
     * True from onAdShowed until the ad is dismissed, fails to show, or clearAd runs.
     */
    public   boolean                                             adShowing      = false;
    /**
     * While true, loadAd returns early, showAd refuses, and isAdReady reports false.
     */
    public   boolean                                             adLoading      = false;

    /**
     * 생성자
     *
     * @param placementUid 지면 UID
     */
    public DorviTiaMediationAppOpenAd(Activity activity, String placementUid){
        this.placementUid = placementUid;
        // Computed once here, so every later loadAd on this instance reaches the same
        // MediationViewModel.
        this.storeKey     = hashCode()+"_adwkey";
    }

    /**
     * DorviTiaMediationAppOpenAd 클래스의 이벤트 리스너를 설정합니다.
     *
     * @param listener DorviTiaMediationAppOpenAdListener 이벤트 리스너
     */
    public void setDorviTiaMediationAppOpenAdListener(DorviTiaMediationAppOpenAdListener listener){
        this.listener = listener;
    }

    /**
     * 지면 UID를 설정합니다.
     *
     * @param placementUid 지면 UID
     */
    public void setPlacementUid(String placementUid){
        this.placementUid = placementUid;
    }
    public void setPlacementName(String placementName){
    }
    public void setRegion(String regionName){
    }

    @Deprecated
    public void setGcoder(double latitude, double longitude){
        // Forwards the values unchanged to setGeocoder.
        setGeocoder(latitude, longitude);
    }

    /**
     * 위도와 경도를 설정합니다.
     *
     * @param latitude 위도
     * @param longitude 경도
     */
    public void setGeocoder(double latitude, double longitude){
        // No range check is done; the values are stored exactly as given.
        coordinates[0] = latitude;
        coordinates[1] = longitude;
    }

    /**
     * Only starts the config request and returns; the outcome reaches the listener later, through
     * onConfigLoaded and the loader callbacks.
     */
    public void loadAd() {
        LogUtils.d("DorviTiaMediationAppOpenAd.loadAd() 시작");

        //---------------------------------------------------------------
        // 유효성 체크
        //---------------------------------------------------------------
        if(placementUid == null || placementUid.isEmpty()){
            // Both checks come before any flag changes, so a call rejected here leaves adLoading
            // untouched.
            LogUtils.e("placementUid is required. Please set placementUid in xml or MainActivity.");
            return;
        }
        if(listener == null){
            LogUtils.e("DorviTiaMediationAppOpenAdListener is required. Please set DorviTiaMediationAppOpenAdListener in MainActivity.");
            return;
        }


        //---------------------------------------------------------------
        // 광고 로드 가능한지 여부 체크 (광고가 로드되어 있거나, 로드 중인 상태인지 여부 체크)
        //---------------------------------------------------------------
        if(isAdReady()){
            // A loaded ad that has not been shown is kept rather than replaced by a new request.
            LogUtils.e("Valid ad already loaded");
            return;
        }
        if (adLoading){
            LogUtils.e("Ad loading in progress");
            return;
        }


        LogUtils.d("DorviTiaMediationAppOpenAd.loadAd() 조건 통과, 광고 로드 시작");
        // Set before any request is made. It is cleared when a network loads, on a rejected config,
        // on an exception, and in clearAd; it is set again while the next queued network loads.
        adLoading = true;

        try {
            //---------------------------------------------------------------
            // 광고 EVENT LISTENER 설정
            //---------------------------------------------------------------
            adListener = new IAdAppOpeningAdListener() {
                // Clearing adLoading here is what lets isAdReady turn true, and with it showAd.
                @Override public void onAdLoaded(ResponseInfo info) {
                    LogUtils.d("DorviTiaMediationAppOpenAd.onAdLoaded();");
                    adLoading = false;
                    listener.onAdLoaded();
                }
                @Override public void onAdFailedToLoad(int code, String msg) {
                    LogUtils.d("DorviTiaMediationAppOpenAd.onAdFailedToLoad(" + code + ", " + msg + ");");
                    // clearAd sets adLoading to false, so it is set back to true before the next
                    // entry is polled. The call uses the field queue, so the round continues with
                    // the entries still left.
                    clearAd();
                    adLoading = true;
                    loadNextMediation(mediationQueue);
                }
                @Override public void onAdFailedToShow(int code, String msg) {
                    // The app is told first; then a replacement is loaded from what is left in the
                    // queue. With an empty queue, loadNextMediation reports a load failure and
                    // destroys.
                    LogUtils.d("DorviTiaMediationAppOpenAd.onAdFailedToShow(" + code + ", " + msg + ");");
                    adShowing = false;
                    listener.onAdFailedToShow(code, msg);
                    clearAd();
                    adLoading = true;
                    loadNextMediation(mediationQueue);
                }
                @Override public void onAdShowed() {
                    LogUtils.d("DorviTiaMediationAppOpenAd.onAdShowed();");
                    // Set only when the network confirms the ad is on screen; showAd then refuses
                    // further calls.
                    adShowing = true;
                    listener.onAdShowed();
                }
                @Override public void onAdClicked() {
                    LogUtils.d("DorviTiaMediationAppOpenAd.onAdClicked();");
                    listener.onAdClicked();
                }
                @Override public void onAdDismissed() {
                    LogUtils.d("DorviTiaMediationAppOpenAd.onAdDismissed();");
                    // clearAd drops the loaders, so the next loadAd starts a new config request;
                    // no reload is started here.
                    adShowing = false;
                    clearAd();
                    listener.onAdDismissed();
                }
            };


            //---------------------------------------------------------------
            // SERVER 설정 정보 요청
            //---------------------------------------------------------------
            LogUtils.d("placementUid: " + placementUid + ", publisherUid: " + DorviTiaInitializer.publisherUid);
            DeviceInfo di = DorviTiaInitializer.deviceInfo;
            ReqMediationAdConfig reqMediationAdConfig = new ReqMediationAdConfig();
            reqMediationAdConfig.setPublisherUid(DorviTiaInitializer.publisherUid);
            reqMediationAdConfig.setPlacementUid(placementUid);
            // The advertising ID sent is the IFA when the device info is in IFA mode, otherwise
            // the IFV.
            reqMediationAdConfig.setAid(di.isIfaMode() ? di.getIfa() : di.getIfv());
            reqMediationAdConfig.setOs_type(di.getOs());
            reqMediationAdConfig.setOs_version(di.getOsVersion());
            reqMediationAdConfig.setApp_bundle(di.getPackageName());
            reqMediationAdConfig.setApp_version(di.getAppVersion());
            reqMediationAdConfig.setSdk_version("2.7.6");

            // 스토어 생성
            viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), new ViewModelProvider.NewInstanceFactory());
            // timeout 값 조회 (기본값 3초)
            long tmpTimeout = 3;
            // The timeout is stored per placement. A stored 5 is used as 5 seconds, while 0 or a
            // negative value keeps the 3-second default.
            long timeoutSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("timeout_sec", placementUid));
            if (timeoutSec > 0L) {
                tmpTimeout = timeoutSec;
            }
            LogUtils.d("timeoutSec: " + tmpTimeout);

            //---------------------------------------------------------------
            // 설정 정보 요청
            //---------------------------------------------------------------
            ConfigLoader configLoader = new ConfigLoader(this, reqMediationAdConfig, tmpTimeout);
            // The request always starts on the main thread. When loadAd is called from another
            // thread, it is posted and loadAd returns before the request starts.
            if (Looper.myLooper() == Looper.getMainLooper()){
                LogUtils.d("이미 메인 쓰레드 (thread=" + Thread.currentThread().getName() + ")");
                configLoader.run();
            } else{
                LogUtils.d("새 메인 쓰레드 생성 필요 (thread=" + Thread.currentThread().getName() + ")");
                new Handler(Looper.getMainLooper()).post(configLoader);
            }

        } catch (Exception e){
            // Any failure while setting up clears adLoading, so a later loadAd is not blocked, and
            // is reported as INTERNAL_ERROR.
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
            adLoading = false;
            listener.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "internal exception occurred.");
        }
    }

    /**
     * Checks run in order: showing, loading, then readiness. With adShowing true, the call only
     * logs and returns. With no ready ad, the failure is routed through adListener.
     */
    public void showAd(Activity activity) {
        try{
            // A null activity throws here; the catch reports it as a show failure.
            LogUtils.d("DorviTiaMediationAppOpenAd.showAd(" + activity.getClass().getSimpleName() + ");");
            String msg = null;
            if(adShowing){
                msg = "Ad already showing";
            } else if(adLoading){
                msg = "Ad loading in progress";
            } else if(!isAdReady()){
                LogUtils.d("DorviTiaMediationAppOpenAd.광고 없음");
                msg = "No valid ad available";
                if(adListener != null){
                    // Goes through adListener, which reports to the listener, clears the loaders
                    // and starts loading the next queued network.
                    adListener.onAdFailedToShow(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), msg);
                }
                return;
            }

            if(msg != null){
                LogUtils.e(msg);
                return;
            }


            // With both loaders set, the AdMob one is shown, matching the order isAdReady checks.
            IAdAppOpeningAdLoader showingLoader = admobLoader != null ? admobLoader : adManagerLoader;
            if(showingLoader == null) return;
            showingLoader.showAppOpeningAd(activity);
        } catch (Exception e){
            // The exception is routed through adListener, which also clears the loaders and starts
            // loading the next queued network.
            LogUtils.d(e.getMessage());
            if(adListener != null){
                adListener.onAdFailedToShow(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to show ad.");
            }
        }
    }

    /**
     * 모든 리소스 및 인스턴스를 제거합니다.
     */
    public void destroy(){
        // After destroy, loadAd returns early until a new listener is set.
        LogUtils.d("DorviTiaMediationAppOpenAd.destroy();");
        clearAd();
        // ViewModelProvider.get creates the MediationViewModel when none is stored under storeKey
        // yet, so the state reached here always belongs to this instance's key.
        if(viewModelProvider != null && viewModelProvider.get(storeKey, MediationViewModel.class) != null) {
            BannerState state = viewModelProvider.get(storeKey, MediationViewModel.class).bannerState;
            state.cancel();
            state.clear();
        }
        listener     = null;
        adListener = null;
    }

    // ============================================================================================
    // INTERNAL FUNCTIONS
    // ============================================================================================

    public final void clearAd(){
        try{
            LogUtils.d("DorviTiaMediationAppOpenAd.clearAd();");
            // Each loader is told to release its ad before the reference is dropped.
            if(admobLoader != null){
                admobLoader.clearAd();
                admobLoader = null;
            }
            if(adManagerLoader != null){
                adManagerLoader.clearAd();
                adManagerLoader = null;
            }
            adShowing  = false;
            adLoading  = false;
        } catch (Exception e){
            LogUtils.d(e.getMessage());
        }
    }


    /**
     * When admobLoader is set, only it is checked and adManagerLoader is ignored. If admobLoader
     * is null, the Ad Manager loader must exist, be idle and have an ad.
     */
    public final boolean isAdReady(){
        try {
            if(admobLoader != null){
                return !adShowing && !adLoading && admobLoader.isAdAvailable();
            } else {
                return (adManagerLoader != null && !adShowing && !adLoading && adManagerLoader.isAdAvailable());
            }
        } catch (Exception e) {
            // A failing availability check is treated as not ready rather than thrown to callers.
            ExceptionLogger.log(e, new StringBuilder("Error checking ad availability: "));
            return false;
        }
    }


    /**
     * 설정 서버 응답값 유효성 체크
     *
     * @return 유효성 체크 결과 (true: 유효하지 않은 응답값, false: 유효한 응답값)
     */
    public final boolean isNotValidResponse2(Object object){
        LogUtils.d("isNotValidResponse() 체크 시작 - object: " + object);
        // 응답값이 ResMediationAdConfig 형식인지 체크
        if (!(object instanceof ResMediationAdConfig)) {
            String msg = "Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.";
            LogUtils.d(msg);
            listener.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), msg);
            return true;
        }

        ResMediationAdConfig resMediationAdConfig = (ResMediationAdConfig) object;
        LogUtils.d("resMediationAdConfig: " + resMediationAdConfig);

        // The three interval fields must each be positive; zero counts as not set.
        if(resMediationAdConfig.getAd_reload_sec() <= 0){
            String msg = "Failed to parse Mediation Ad Config Info. ad_reload_sec is not set.";
            LogUtils.d(msg);
            listener.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), msg);
            return true;
        }
        if(resMediationAdConfig.getTimeout_sec() <= 0){
            String msg = "Failed to parse Mediation Ad Config Info. timeout_sec is not set.";
            LogUtils.d(msg);
            listener.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), msg);
            return true;
        }
        if(resMediationAdConfig.getConfig_reload_sec() <= 0){
            String msg = "Failed to parse Mediation Ad Config Info. config_reload_sec is not set.";
            LogUtils.d(msg);
            listener.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), msg);
            return true;
        }
        // 네트워크 존재 여부 체크
        if(resMediationAdConfig.getMediations() == null || resMediationAdConfig.getMediations().isEmpty()){
            String msg = "Failed to parse Mediation Ad Config Info. mediations are null or empty.";
            LogUtils.d(msg);
            listener.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are null.");
            return true;
        }

    // 각 미디에이션의 네트워크, 광고 단위 정보가 유효한지 체크
        int invalidCount = 0;
        // An entry missing both its network and its ad unit is still counted only once.
        for(ResMediation resMediation : resMediationAdConfig.getMediations()){
            if(resMediation.getNetwork() == null || resMediation.getNetwork().isEmpty()){
                invalidCount++;
            } else if(resMediation.getAd_unit() == null || resMediation.getAd_unit().isEmpty()){
                invalidCount++;
            }
        }
        // The config is rejected, and the listener told, only when every entry lacks a network or
        // an ad unit. With 3 entries and 2 missing ad_unit, 2 != 3, so it passes. The incomplete
        // entries stay in the list, and loadNextMediation skips them.
        boolean isNotValid = resMediationAdConfig.getMediations().size() == invalidCount;
        LogUtils.d("isNotValidResponse() 결과: " + isNotValid + ", mediations size: " + resMediationAdConfig.getMediations().size() + ", invalid count: " + invalidCount);
        if(isNotValid){
            listener.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are not valid.");
        }
        return isNotValid;
    }


    /**
     * Runs for each result the observed config emits, so each emission starts a new round of
     * networks.
     */
    private void onConfigLoaded(ReqMediationAdConfig reqMediationAdConfig, ResMediationAdConfig resMediationAdConfig){
        // ①.유효성 체크
        if(isNotValidResponse2(resMediationAdConfig)){
            // 유효성 체크 실패
            adLoading = false;
            return;
        }

        // ②. 유효성 체크 성공
        resMediationAdConfig.copy(reqMediationAdConfig);
        // The response has been checked and combined with the request before it is logged.
        LogUtils.d("설정 서버 응답값(Mediation Shuffling 전): " + resMediationAdConfig.toString());
        // ②. 응답값에 있는 DEBUG MODE 설정(on/off)을 로그 레벨에 반영
        LogUtils.setLogLevel(resMediationAdConfig.isDebugMode());
        // ②. 네트워크별 광고 리스트를 큐에 추가 (실행될 광고 네트워크 리스트)
        mediationQueue = new LinkedList();
        // Starting from a new list drops any entries left over from an earlier round.
        mediationQueue.addAll(resMediationAdConfig.getMediations());

        // ③. 광고 로드
        loadNextMediation(mediationQueue);
    }

    /**
     * Started by loadAd on the main thread only. The result is delivered through the activity
     * found from the app context. Exceptions here clear adLoading and report INTERNAL_ERROR.
     */
    public final class ConfigLoader implements Runnable {
        /**
         * Refers to the same instance the callbacks update; the config result and failures are
         * written through it.
         */
        public final DorviTiaMediationAppOpenAd owner;
        public final ReqMediationAdConfig reqMediationAdConfig;
        public final long timeoutSec;

        public ConfigLoader(DorviTiaMediationAppOpenAd owner, ReqMediationAdConfig reqMediationAdConfig, long timeoutSec) {
            this.owner = owner;
            this.reqMediationAdConfig = reqMediationAdConfig;
            this.timeoutSec = timeoutSec;
        }

        @Override
        public void run() {
            try {
                // The observer is tied to the lifecycle of the activity found from the app
                // context; the result and the original request go to onConfigLoaded.
                owner.viewModelProvider.get(owner.storeKey, MediationViewModel.class).loadConfig(reqMediationAdConfig, timeoutSec)
                        .observe((LifecycleOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), result -> owner.onConfigLoaded(reqMediationAdConfig, result));
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
                owner.adLoading = false;
                owner.listener.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "internal exception occurred.");
            }
        }
    }


    /**
     * Networks are tried one at a time in queue order. A failure reported through adListener polls
     * the next entry. An entry is skipped when it has no network, its lowercased type differs from
     * the app open type, or its lowercased network name contains neither known network.
     */
    public final void loadNextMediation(LinkedList<ResMediation> mediationQueue) {
        // ①.mediation에 광고 있음
        ResMediation resMediation = mediationQueue.poll();
        // A null entry means the queue is empty. Every network has then failed or been skipped, so
        // the listener gets MEDIATION_NETWORK_ERROR and destroy runs.
        if(resMediation != null){
            // The entry's type is lowercased and compared with the app open type from resources;
            // any other type is skipped.
            String type = DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.mediation_type_app_open);
            if(resMediation.getNetwork() != null && resMediation.getType().toLowerCase().equals(type)){
                LogUtils.i("실행할 광고 네트워크: " + resMediation.getNetwork() + " 실행할 광고 네트워크 타입: " + resMediation.getType());
                String adUnitId;
                String appId;
                // Matching is by substring and AdMob is checked first, so a network name
                // containing both known names goes to AdMob.
                if(resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admob))) {
                    // The app ID comes from the first extension value and is empty when the entry
                    // has no extension. It is written into the app meta-data before the load
                    // starts.
                    appId = resMediation.getExtension() != null ? resMediation.getExtension().getExtension1() : "";
                    adUnitId = resMediation.getAd_unit();
                    try {
                        LogUtils.i("DorviTiaMediationAppOpenAdListener.loadAdmobAppOpening(" + adUnitId + ");");
                        // When the adapter class is missing, creation throws NoClassDefFoundError.
                        // The catch logs it and moves to the next entry in the field queue.
                        admobLoader = AdmobAdAppOpeningLoader.class.newInstance();
                        if(admobLoader != null) {
                            CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appId);
                            admobLoader.loadAppOpeningAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnitId, adListener);
                        }
                    } catch (Exception | NoClassDefFoundError e) {
                        ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                        loadNextMediation(this.mediationQueue);
                    }
                } else if(resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admanager))) {
                    appId = resMediation.getExtension() != null ? resMediation.getExtension().getExtension1() : "";
                    adUnitId = resMediation.getAd_unit();
                    try {
                        LogUtils.i("DorviTiaMediationAppOpenAdListener.loadAdManagerAppOpening(" + adUnitId + ");");
                        // Same steps as the AdMob branch, using the Ad Manager loader and its own
                        // missing-adapter fallback.
                        adManagerLoader = AdManagerAdAppOpeningLoader.class.newInstance();
                        if(adManagerLoader != null) {
                            CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appId);
                            adManagerLoader.loadAppOpeningAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnitId, adListener);
                        }
                    } catch (Exception | NoClassDefFoundError e) {
                        ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                        loadNextMediation(this.mediationQueue);
                    }
                } else {
                    // The name matches neither known network, so this entry is skipped and the
                    // next one is polled.
                    LogUtils.w("Invalid mediation info found with name " + resMediation.getNetwork());
                    loadNextMediation(mediationQueue);
                }
            } else {
                // Reached when the entry has no network or its type is not app open; it is logged
                // and skipped.
                LogUtils.i("실행할 광고 네트워크: " + resMediation.getNetwork() + " 실행할 광고 네트워크 타입: " + resMediation.getType());
                LogUtils.w("Invalid mediation info found with name " + resMediation.getNetwork());
                loadNextMediation(mediationQueue);
            }
        } else {
            LogUtils.d("No ad mediation network found.");
            listener.onAdFailedToLoad(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "No ad mediation network found.");
            this.destroy();
        }
    }
}
