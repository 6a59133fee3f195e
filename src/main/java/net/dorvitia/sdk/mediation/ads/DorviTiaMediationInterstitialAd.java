/*
 * Loads and shows one interstitial ad by working through a server-supplied list of ad networks, in
 * order, until one of them loads. loadAd checks its inputs and builds the config request from
 * device data. It then hands the request to MediationConfigTask on the main thread. The reply
 * passes validateConfig and fills the shared mediations queue, which tryNextMediation consumes one
 * entry at a time. Each network gets a loader stored in its own field, and every loader reports to
 * the single adListener. A load or show failure clears the current loader and pulls the next
 * entry. The listener must be set before loadAd, and showAd does nothing until some loader field
 * is set.
 */
package net.dorvitia.sdk.mediation.ads;

import static net.dorvitia.obfuscated.DorviTiaInitializer.findActivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedList;

import net.dorvitia.obfuscated.BannerState;
import net.dorvitia.obfuscated.ErrorLogger;
import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.sdk.R;
import androidx.lifecycle.ViewModelStoreOwner;
import net.dorvitia.obfuscated.ExceptionLogger;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.admob.adapter.AdManagerAdInterstitialLoader;
import net.dorvitia.sdk.admob.adapter.AdmobAdInterstitialLoader;
import net.dorvitia.sdk.cauly.adapter.CaulyAdInterstitialLoader;
import net.dorvitia.sdk.core.DeviceInfo;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdInterstitialAdLoader;
import net.dorvitia.sdk.core.interfaces.IAdInterstitialListener;
import net.dorvitia.sdk.core.utils.CommonUtil;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediation;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

public class DorviTiaMediationInterstitialAd {

    public final String placementUid;
    public String placementName;
    /**
     * Built from this instance's hashCode in the constructor. It is the key under which the
     * activity's ViewModelStore holds this ad's own MediationViewModel, so two ad objects in one
     * activity keep separate config state.
     */
    public final String viewModelKey;
    /**
     * Created on each loadAd call from the activity found through the app context. It stays null
     * until then, and in that case destroy only clears loaders.
     */
    public ViewModelProvider viewModelProvider;

    /**
     * Required before loadAd. It receives the forwarded callbacks, and it also receives the single
     * final load failure once every mediation entry is used up.
     */
    public DorviTiaMediationInterstitialAdListener listener;
    /**
     * Rebuilt on each loadAd and passed to every network loader, so network callbacks feed the
     * fallback logic here instead of reaching the caller directly.
     */
    public IAdInterstitialListener adListener;

    /**
     * Queue of ResMediation entries from the last config reply. tryNextMediation polls from its
     * head, so within one load each entry is used once and never retried.
     */
    public LinkedList mediations;

    /**
     * One field per network. showAd and clearLoadedAd act on the first non-null field in the order
     * cauly, admize, admob, adManager, levelPlay.
     */
    public IAdInterstitialAdLoader caulyLoader;
    public IAdInterstitialAdLoader admobLoader;
    public IAdInterstitialAdLoader adManagerLoader;
    public IAdInterstitialAdLoader admizeLoader;
    public IAdInterstitialAdLoader levelPlayLoader;

    /**
     * Passed only to the Cauly loader.
     */
    public String region;
    /**
     * Index 0 holds latitude and index 1 longitude. Both stay 0.0 until setGeocoder is called, and
     * like region they are passed only to the Cauly loader.
     */
    public final double[] geocoordinates = new double[2];

    @Deprecated
    public void setGcoder(double latitude, double longitude) {
        // Kept for older callers and behaves exactly like setGeocoder.
        setGeocoder(latitude, longitude);
    }

    /**
     * 광고 요청 시 사용할 사용자의 위경도 값을 지정하는 메소드입니다.
     *
     * @param latitude  위도
     * @param longitude 경도
     */
    public void setGeocoder(double latitude, double longitude) {
        geocoordinates[0] = latitude;
        geocoordinates[1] = longitude;
    }

    /**
     * region code를 설정하기 위해 사용합니다.
     *
     * @param region region code
     */

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * 광고 지면 마다 이 PLACEMENT Name 을 지정할 수 있습니다.
     * LevelPlay 광고 노출 시 media_uid 값으로 지정됩니다.
     *
     * @param placementName 광고 지면 이름
     */

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    /**
     * DorviTia 에서 설정한 placement uid 를 지정합니다.
     *
     * @param placementUid AdWhale에서 설정한 placement uid
     */
    public DorviTiaMediationInterstitialAd(String placementUid) {
        this.placementUid = placementUid;
        this.viewModelKey = hashCode()+"_adwkey";
    }

    /**
     * DorviTia 광고 정보와 광고 성공 여부 수신을 위한 Listener 를 지정합니다.
     *
     * @param listener DorviTiaMediationInterstitialAdListner implementation
     */
    public void setDorviTiaMediationInterstitialAdListener(DorviTiaMediationInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * MediationInterstitialAd 를 로드합니다. 설정된 Mediation SDK dependency 종류 및 우선순위에 따라 설정된 Ad unit 로 광고를 요청합니다.
     */
    public void loadAd() {
        // Both checks only log and return, so a missing placement uid or listener produces no
        // callback at all.
        if (placementUid == null || placementUid.isEmpty()) {
            LogUtils.e("placementUid is required. Please set placementUid in xml or MainActivity.");
            return;
        }

        if (listener == null) {
            LogUtils.e("DorviTiaMediationInterstitialAdListener is required. Please set DorviTiaMediationInterstitialAdListener in MainActivity.");
            return;
        }

        try {
            // IAdInterstitialLister 구현
            this.adListener = new IAdInterstitialListener() {
                @Override
                public void onAdLoaded(ResponseInfo responseInfo) {
                    LogUtils.d("DorviTiaMediationInterstitialAd.onAdLoaded();");
                    // Success is forwarded at once, and the loader field that produced it stays
                    // set for showAd.
                    listener.onAdLoaded();
                }

                @Override
                public void onAdLoadFailed(int code, String message) {
                    LogUtils.d("DorviTiaMediationInterstitialAd.onAdLoadFailed(" + code + ", " + message + ");");

                    // The failure is not forwarded here: the failed loader is cleared and the next
                    // queued network is tried. The caller only hears onAdLoadFailed when the queue
                    // is empty.
                    clearLoadedAd();

                    tryNextMediation(mediations);
                }

                @Override
                public void onAdShowed() {
                    LogUtils.d("DorviTiaMediationInterstitialAd.onAdShowed();");
                    listener.onAdShowed();
                }

                @Override
                public void onAdShowFailed(int code, String message) {
                    LogUtils.d("DorviTiaMediationInterstitialAd.onAdShowFailed(" + code + ", " + message + ");");
                    // Unlike a load failure, a show failure is forwarded first. Then the loader is
                    // cleared and the next network starts loading, so the caller may later get
                    // onAdLoaded again.
                    listener.onAdShowFailed(code, message);

                    clearLoadedAd();

                    tryNextMediation(mediations);
                }

                @Override
                public void onAdClicked() {
                    LogUtils.d("DorviTiaMediationInterstitialAd.onAdClicked();");
                    listener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    LogUtils.d("DorviTiaMediationInterstitialAd.onAdClosed();");
                    // The loader is cleared before the caller is notified, so the caller must call
                    // loadAd again to get another ad.
                    clearLoadedAd();
                    listener.onAdClosed();
                }
            };

            LogUtils.d("placementUid: " + placementUid + ", publisherUid: " + DorviTiaInitializer.publisherUid);

            DeviceInfo deviceInfo = DorviTiaInitializer.deviceInfo;

            ReqMediationAdConfig config = new ReqMediationAdConfig();
            config.setPublisherUid(DorviTiaInitializer.publisherUid);
            config.setPlacementUid(placementUid);
            // Advertising id: the IFA when the device info is in IFA mode, otherwise the IFV.
            config.setAid(deviceInfo.isIfaMode() ? deviceInfo.getIfa() : deviceInfo.getIfv());
            config.setOs_type(deviceInfo.getOs());
            config.setOs_version(deviceInfo.getOsVersion());
            config.setApp_bundle(deviceInfo.getPackageName());
            config.setApp_version(deviceInfo.getAppVersion());
            config.setSdk_version("2.7.6");

            // The activity found from the app context must be a ViewModelStoreOwner. A
            // ClassCastException here, or a null deviceInfo above, lands in the catch below and is
            // reported as INTERNAL_ERROR.
            viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) findActivity(DorviTiaInitializer.appContext), new ViewModelProvider.NewInstanceFactory());

            // Per-placement timeout read from preferences. A missing or non-positive value falls
            // back to 3 seconds; for example, a stored 0 gives timeoutSec = 3.
            long timeoutSec = Preference.getLong(findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("timeout_sec", placementUid));
            if(timeoutSec <= 0) timeoutSec = 3;

            LogUtils.d("timeoutSec: " + timeoutSec);

            MediationConfigTask task = new MediationConfigTask(this, config, timeoutSec);

            // The config task always runs on the main thread. It runs directly when the caller is
            // already there and is otherwise posted to the main looper, so loadAd can be called
            // from any thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtils.d("이미 메인 쓰레드 (thread=" + Thread.currentThread().getName() + ")");
                task.run();
            } else {
                LogUtils.d("새 메인 쓰레드 생성 필요 (thread=" + Thread.currentThread().getName() + ")");
                new Handler(Looper.getMainLooper()).post(task);
            }
        } catch (Exception e) {
            // A failure while building the request is logged and reported as a failed load.
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), DORVITIA_RESULT_CODE.INTERNAL_ERROR.getMessage());
        }
    }

    /**
     * Returns true when the config reply is rejected, after reporting INTERNAL_ERROR to the
     * listener, and false when the reply can be used. Checks run in order and stop at the first
     * failure: the type, then positive ad_reload_sec, timeout_sec and config_reload_sec, then a
     * non-empty mediations list, then at least one entry with both network and ad_unit set. A null
     * response fails the instanceof test.
     */
    public final boolean validateConfig(Object response) {

        if(!(response instanceof ResMediationAdConfig)) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            this.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            return true;
        }

        ResMediationAdConfig config = (ResMediationAdConfig) response;

        if(config.getAd_reload_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. ad_reload_sec is not set.");
            this.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. ad_reload_sec is not set.");
            return true;
        }

        if(config.getTimeout_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            this.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            return true;
        }

        if(config.getConfig_reload_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. config_reload_sec is not set.");
            this.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. config_reload_sec is not set.");
            return true;
        }

        if(config.getMediations() == null || config.getMediations().isEmpty()) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. mediations are null.");
            this.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are null.");
            return true;
        }

        // Invalid entries are only counted, not removed. With 3 entries of which 2 lack an
        // ad_unit, invalidMediations is 2, which is not 3, so the list is accepted and the invalid
        // entries stay in the queue.
        int invalidMediations = 0;
        for(ResMediation mediation : config.getMediations()) {
            if(mediation.getNetwork() == null || mediation.getNetwork().isEmpty() ||
                    mediation.getAd_unit() == null || mediation.getAd_unit().isEmpty()) {
                invalidMediations++;
            }
        }

        if(config.getMediations().size() == invalidMediations) {
            this.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are not valid.");
            return true;
        }

        return false;
    }

    /**
     * Mediation Feature 중 Mediation Ad 를 요청할 네트워크를 설정합니다. 메모리 상의 Network 우선순위를 하나씩 확인하면서 해당 네트워크의 MSDK dependency 가 빌드되어 있는 경우 Ad 를 요청합니다.
     *
     * @param mediations 광고 로드를 시도할 광고 네트워크 정보 목록
     */
    public final void tryNextMediation(LinkedList mediations) {
        // Each call consumes the head entry. Skips and synchronous failures recurse, so one call
        // can run through the whole queue, with recursion depth at most the queue length.
        ResMediation network = (ResMediation)mediations.poll();
        if (network != null && network.getNetwork() == null) {
            // validateConfig lets an entry without a network through when another entry is
            // usable: it is skipped.
            tryNextMediation(mediations);
        } else if (network != null) {

            String appKey;
            String adUnit;

            String publisherUid;

            // Entries whose lowercased type equals the default mediation type can use any of the
            // five networks; any other type can only use Admize. getType must be non-null here.
            if (network.getType().toLowerCase().equals(findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.mediation_type_default))) {

                LogUtils.i("실행할 광고 네트워크: "+network.getNetwork() + " 실행할 광고 네트워크 타입: "+network.getType() );

                // Networks are matched by lowercase substring against resource strings in a fixed
                // order. A name containing two of them takes the first branch that matches.
                if (network.getNetwork().toLowerCase().contains(findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_cauly))) {
                    //Cauly
                    try {
                        // Cauly SDK 존재 시 네트워크 콜 수행
                        adUnit = network.getAd_unit();

                        LogUtils.i("DorviTiaMediationInterstitialAd.loadCaulyInterstitial(" + adUnit + ");");

                        // If creating the loader or calling loadInterstitial throws an Exception,
                        // the catch logs it and moves on to the next entry.
                        caulyLoader = CaulyAdInterstitialLoader.class.newInstance();

                        if (caulyLoader != null) {
                            // geoCoder 각 Network 별로 넘겨줘야 함
                            caulyLoader.setRegion(region);
                            caulyLoader.setGeocoder(geocoordinates[0],geocoordinates[1]);
                            caulyLoader.loadInterstitial(findActivity(DorviTiaInitializer.appContext), adUnit, adListener);
                        }

                    } catch (Exception e) {
                        ErrorLogger.log(e, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");
                        tryNextMediation(this.mediations);
                    }
                } else if (network.getNetwork().toLowerCase().contains(findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admize))) {

                    // extension1 carries the media uid and extension2 the publisher uid. Both stay
                    // empty strings when the entry has no extension.
                    String mediaid = "";
                    if (network.getExtension() != null) {
                        mediaid = network.getExtension().getExtension1();
                    }
                    publisherUid = "";
                    if (network.getExtension() != null) {
                        publisherUid = network.getExtension().getExtension2();
                    }

                    loadAdmizeInterstitial(mediaid, publisherUid, network.getAd_unit());

                } else if (network.getNetwork().toLowerCase().contains(findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admob))) {
                    //AdMob
                    try {
                        appKey = "";

                        if(network.getExtension() != null){
                            appKey = network.getExtension().getExtension1();
                        }
                        adUnit = network.getAd_unit();

                        LogUtils.i("DorviTiaMediationInterstitialAd.loadAdmobInterstitial(" + adUnit + ");");

                        //광고 네트워크 SDK가 있을 경우에만 실행 ... 레플렉션
                        admobLoader = AdmobAdInterstitialLoader.class.newInstance();

                        if (admobLoader != null) {
                            // The app key is written into the manifest meta-data under the Google
                            // Mobile Ads application ID key before the load starts. It is an empty
                            // string when the entry has no extension.
                            CommonUtil.setMetaData(findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appKey);
                            admobLoader.loadInterstitial(findActivity(DorviTiaInitializer.appContext), adUnit, adListener);
                        }

                    } catch (Exception e) {
                        ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                        tryNextMediation(this.mediations);
                    }
                } else if (network.getNetwork().toLowerCase().contains(findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admanager))) {
                    //AdManager's AdMob
                    appKey = "";
                    if (network.getExtension() != null) {
                        appKey = network.getExtension().getExtension1();
                    }
                    adUnit = network.getAd_unit();

                    loadAdManagerInterstitial(appKey, adUnit);

                }else if (network.getNetwork().toLowerCase().contains(findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_levelplay))) {
                    //LevelPlay
                    appKey = "";

                    if(network.getExtension() != null){
                        appKey = network.getExtension().getExtension1();
                    }

                    adUnit = network.getAd_unit();

                    try {
                        // A null extension1 is reported through adListener, so the usual
                        // load-failure path clears loaders and tries the next entry. This differs
                        // from a missing extension, which leaves an empty string.
                        if(appKey == null){
                            this.adListener.onAdLoadFailed(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(),"levelPlay appKey value is not valid.");
                            return;
                        }
                        LogUtils.d("DorviTiaMediationAdView.loadLevelPlayInterstitial(" + appKey + ", " + adUnit + ");");

                        //광고 네트워크 SDK가 있을 경우에만 실행 ... 레플렉션
                        levelPlayLoader = (IAdInterstitialAdLoader) Class.forName("net.dorvitia.sdk.levelplay.adapter.LevelPlayAdInterstitialLoader").newInstance();

                        if(levelPlayLoader != null){
                            // For LevelPlay the app key is passed as the publisher uid; the media
                            // uid is set later from placementName in showAd.
                            levelPlayLoader.setPublisherUid(appKey);
                            levelPlayLoader.loadInterstitial(findActivity(DorviTiaInitializer.appContext), adUnit, adListener);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e, "No net.dorvitia.sdk.levelplay.adapter:levelplay-sdk dependency found. Please check build.gradle. ");
                        tryNextMediation(this.mediations);
                    }

                } else {
                    // Unknown network names are skipped.
                    LogUtils.w("Invalid mediation info found with name " + network.getNetwork());
                    tryNextMediation(mediations);
                }
            } else {

                LogUtils.i("실행할 광고 네트워크: "+network.getNetwork() + " 실행할 광고 네트워크 타입: "+network.getType() );

                if (network.getNetwork().toLowerCase().contains(findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admize))) {
                    //admize

                    String mediaid = "";
                    if (network.getExtension() != null) {
                        mediaid = network.getExtension().getExtension1();
                    }
                    publisherUid = "";
                    if (network.getExtension() != null) {
                        publisherUid = network.getExtension().getExtension2();
                    }

                    loadAdmizeInterstitial(mediaid, publisherUid, network.getAd_unit());

                } else {
                    LogUtils.w("Invalid mediation info found with name " + network.getNetwork());
                    tryNextMediation(mediations);
                }
            }
        } else {
            LogUtils.d("No ad mediation network found.");
            // Queue exhausted. This is the only place where a load failure reaches the caller. It
            // is followed by destroy, which clears loaders and the view model's BannerState.
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "No ad mediation network found.");
            destroy();
        }
    }

    public final void loadAdmizeInterstitial(String mediaUid, String publisherUid, String adUnit) {
        try {
            LogUtils.i("DorviTiaMediationInterstitialAd.loadAdmizeInterstitial(" + adUnit + ");");

            // Looked up by class name like LevelPlay, so a missing class ends in the catch and
            // moves on to the next entry.
            admizeLoader = (IAdInterstitialAdLoader) Class.forName("net.dorvitia.sdk.admize.adapter.AdmizeAdInterstitialLoader").newInstance();

            if (admizeLoader != null) {
                admizeLoader.setMediaUid(mediaUid);
                admizeLoader.setPublisherUid(publisherUid);

                admizeLoader.loadInterstitial(findActivity(DorviTiaInitializer.appContext), adUnit, adListener);

            }


        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.admize.adapter:admize-sdk dependency found. Please check build.gradle. ");
            tryNextMediation(mediations);
        }
    }

    public final void loadAdManagerInterstitial(String appKey, String adUnit) {
        try {
            LogUtils.i("DorviTiaMediationInterstitialAd.loadAdManagerInterstitial(" + adUnit + ");");

            adManagerLoader = AdManagerAdInterstitialLoader.class.newInstance();

            if (adManagerLoader != null) {
                // Uses the same meta-data key as the AdMob branch, so whichever of the two runs
                // last sets the value.
                CommonUtil.setMetaData(findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appKey);

                adManagerLoader.loadInterstitial(findActivity(DorviTiaInitializer.appContext), adUnit, adListener);
            }

        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
            tryNextMediation(mediations);
        }
    }

    /**
     * Clears only the first non-null loader, checked in the same order as showAd, and sets it to
     * null. Exceptions are only logged.
     */
    public final void clearLoadedAd() {
        try {
            // ad clear
            if (caulyLoader != null) {
                caulyLoader.clearAd();
                caulyLoader = null;
            } else if (admizeLoader != null) {
                admizeLoader.clearAd();
                admizeLoader = null;
            } else if (admobLoader != null) {
                admobLoader.clearAd();
                admobLoader = null;
            } else if (adManagerLoader != null) {
                adManagerLoader.clearAd();
                adManagerLoader = null;
            } else if (levelPlayLoader != null) {
                levelPlayLoader.clearAd();
                levelPlayLoader = null;
            }

        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * 로드된 광고를 정리하고 미디에이션 config 정보 요청 상태를 해제합니다.
     */
    public void destroy() {
        clearLoadedAd();

        // Fetches the view model kept under this instance's key, then cancels and clears its
        // BannerState. When loadAd never ran, viewModelProvider is null and only a loader is
        // cleared.
        if (viewModelProvider != null && viewModelProvider.get(viewModelKey, MediationViewModel.class) != null) {
            BannerState bannerState = viewModelProvider.get(viewModelKey, MediationViewModel.class).bannerState;
            bannerState.cancel();
            bannerState.clear();
        }
    }

    /**
     * 광고를 노출합니다.
     */
    public void showAd() {

        // Uses the first non-null loader in the same order as clearLoadedAd; with none set it does
        // nothing and no callback fires. Any exception becomes onAdShowFailed, which forwards to
        // the caller, clears that loader and starts loading the next queued network.
        try {

            LogUtils.d("showAd()");
            if (caulyLoader != null) {
                caulyLoader.showAd(findActivity(DorviTiaInitializer.appContext), adListener);
                // onAdShowed 가 최소 한번은 호출 될 수 있도록 shim 추가
                listener.onAdShowed();
            } else if (admizeLoader != null) {
                admizeLoader.showAd(findActivity(DorviTiaInitializer.appContext), adListener);
            } else if (admobLoader != null) {
                admobLoader.showAd(findActivity(DorviTiaInitializer.appContext), adListener);
            } else if (adManagerLoader != null) {
                adManagerLoader.showAd(findActivity(DorviTiaInitializer.appContext), adListener);
            } else if(levelPlayLoader != null){
                // LevelPlay receives placementName as its media uid only at show time. This is
                // null if setPlacementName was never called.
                levelPlayLoader.setMediaUid(placementName);
                levelPlayLoader.showAd(findActivity(DorviTiaInitializer.appContext), adListener);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            adListener.onAdShowFailed(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(),"Failed to show ad.");
        }
    }


    /**
     * Activity 를 지정하여 광고를 노출합니다.
     *
     * @param activity 광고를 노출하기 위한 Activity
     */
    public void showAd(Activity activity) {

        // Same selection and failure handling as showAd(), but shows on the given activity instead
        // of the one found from the app context.
        try {
            LogUtils.d("showAd(" + activity + ")");
            if (caulyLoader != null) {
                caulyLoader.showAd(activity, adListener);
                listener.onAdShowed();
            } else if (admizeLoader != null) {
                admizeLoader.showAd(activity, adListener);
            } else if (admobLoader != null) {
                admobLoader.showAd(activity, adListener);
            } else if (adManagerLoader != null) {
                adManagerLoader.showAd(activity, adListener);
            } else if(levelPlayLoader != null){
                levelPlayLoader.setMediaUid(placementName);
                levelPlayLoader.showAd(activity, adListener);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            adListener.onAdShowFailed(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(),"Failed to show ad.");
        }
    }
}
