/*
 * Drives a mediated full-screen popup ad. loadAd checks the placement and listener, builds a
 * config request from device info and reads a per-placement timeout. It then runs ConfigLoader on
 * the main thread, which observes the view model's config result, checks it with validateConfig
 * and fills mediationQueue. tryNextMediation drains that queue one entry at a time and loads each
 * accepted entry through a loader created by reflection. loaderListener is the bridge from that
 * loader back to the app's listener: load or show failures clear the current loader and advance
 * the queue, and an empty queue reports failure and calls destroy. adLoader, loaderListener,
 * mediationQueue and provider are the state shared between these steps, so showAd and resume only
 * act after a load has set adLoader.
 */
package net.dorvitia.sdk.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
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
import net.dorvitia.sdk.core.DeviceInfo;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.enums.COMMON_POPUP_AD_CLOSE_REASON;
import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdTransitionPopupAdListener;
import net.dorvitia.sdk.core.interfaces.IAdTransitionPopupAdLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediation;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

/**
 * 미디에이션 전면 광고
 */
public class DorviTiaMediationTransitionPopupAd {

    /**
     * Key under which this instance's MediationViewModel is stored in provider. It comes from
     * hashCode, so two ad objects on the same activity get separate view models. It is fixed at
     * construction, so destroy reaches the same view model that loadAd used.
     */
    public final String providerKey;
    public DorviTiaMediationTransitionPopupAdListener listener;
    public String placementUid;

    public ViewModelProvider provider;

    /**
     * Index 0 holds latitude and index 1 longitude; both stay 0.0 until setGeocoder is called.
     */
    public final double[] geoLocation = new double[2];

    /**
     * Current network loader. It is replaced on each mediation attempt and cleared before being
     * replaced, so only one loader holds an ad at a time.
     */
    public IAdTransitionPopupAdLoader adLoader;
    /**
     * Built anew on each loadAd call that passes the checks and handed to every loader; it stays
     * null before that, so showAd relies on loadAd having run.
     */
    public IAdTransitionPopupAdListener loaderListener;

    /**
     * Queue of ResMediation entries in server order, created by ConfigLoader.handleConfig and
     * consumed by poll in tryNextMediation; it is null until a config has been handled.
     */
    public LinkedList mediationQueue;

    /**
     * 미디에이션 전면 광고 생성자
     */
    public DorviTiaMediationTransitionPopupAd(String placementUid) {
        this.placementUid = placementUid;
        // For example, a hash of 12345 gives the key "12345_adwkey".
        this.providerKey = hashCode() + "_adwkey";
    }

    /**
     * 지오코딩 정보 설정
     * @param lat latitude 값
     * @param lon longitude.
     */
    @Deprecated
    public void setGcoder(double lat, double lon) {
        setGeocoder(lat, lon);
    }

    /**
     * 지오코딩 정보 설정
     * @param lat latitude 값
     * @param lon longitude.
     */
    public void setGeocoder(double lat, double lon) {
        this.geoLocation[0] = lat;
        this.geoLocation[1] = lon;
    }

    /**
     * 광고 노출 지역 설정 (미사용)
     */
    public void setRegion(String region) {
    }

    /**
     * 광고 로드
     */
    public void loadAd() {

        // Both checks return without any callback: a missing listener cannot be notified, and a
        // missing placement is reported only to the log.
        if(placementUid == null || placementUid.isEmpty()) {
            LogUtils.e("placementUid is required. Please set placementUid in xml or MainActivity.");
            return;
        }

        if ( listener == null ) {
            LogUtils.e("DorviTiaMediationTransitionPopupAdListener is required. Please set DorviTiaMediationTransitionPopupAdListener in MainActivity.");
            return;
        }

        try {
            // Loader callbacks. Load failures go to the next mediation entry instead of reaching
            // the app, and the other events are forwarded to listener.
            loaderListener = new IAdTransitionPopupAdListener() {
                @Override
                public void onAdLoaded(ResponseInfo info) {
                    LogUtils.d("DorviTiaMediationTransitionPopupAd.onAdLoaded();");
                    listener.onAdLoaded();
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    LogUtils.d("DorviTiaMediationTransitionPopupAd.onAdLoadFailed(" + errorCode + ", " + errorMsg + ");");
                    // 새로운 Adloader 생성을 위해
                    try {
                        // Clearing the failed loader releases its ad before tryNextMediation
                        // replaces adLoader; an exception while clearing is only logged, so the
                        // queue still advances.
                        if (adLoader != null) {
                            adLoader.clearAd();
                        }
                    } catch (Exception e) {
                        LogUtils.d(e.getMessage());
                    }
                    tryNextMediation(mediationQueue);
                }

                @Override
                public void onAdShowed() {
                    LogUtils.d("DorviTiaMediationTransitionPopupAd.onAdShowed();");
                    listener.onAdShowed();
                }

                @Override
                public void onAdShowFailed(int errorCode, String errorMsg) {
                    LogUtils.d("DorviTiaMediationTransitionPopupAd.onAdShowFailed(" + errorCode + ", " + errorMsg + ");");
                    // Unlike a load failure, a show failure is reported to the app, and then the
                    // next entry is still tried.
                    listener.onAdShowFailed(errorCode, errorMsg);
                    try {
                        if (adLoader != null) {
                            adLoader.clearAd();
                        }
                    } catch (Exception e) {
                        LogUtils.d(e.getMessage());
                    }
                    tryNextMediation(mediationQueue);
                }

                @Override
                public void onAdClicked() {
                    LogUtils.d("DorviTiaMediationTransitionPopupAd.onAdClicked();");
                    listener.onAdClicked();
                }

                @Override
                public void onAdClosed(COMMON_POPUP_AD_CLOSE_REASON closeReason) {
                    LogUtils.d("DorviTiaMediationExitPopupAd.onAdClosed(" + closeReason.getCloseReasonTypeString() + ");");
                    // The core close reason is mapped to the public enum before it is forwarded.
                    listener.onAdClosed(DORVITIA_POPUP_AD_CLOSE_REASON.convertCoreExitPopupAdCloseReasonEnum(closeReason));
                }
            };

            // Default timeout in seconds, kept when no positive value is stored for this
            // placement.
            long timeoutSec = 3;
            LogUtils.d("placementUid: " + placementUid + ", publisherUid: " + DorviTiaInitializer.publisherUid);

            //// 2. API 호출 파라미터 생성
            DeviceInfo dInfo = DorviTiaInitializer.deviceInfo;
            ReqMediationAdConfig rConfig = new ReqMediationAdConfig();
            rConfig.setPublisherUid(DorviTiaInitializer.publisherUid);
            rConfig.setPlacementUid(placementUid);
            // The advertising id is chosen by mode: IFA when isIfaMode is true, otherwise IFV.
            rConfig.setAid(dInfo.isIfaMode() ? dInfo.getIfa() : dInfo.getIfv());
            rConfig.setOs_type(dInfo.getOs());
            rConfig.setOs_version(dInfo.getOsVersion());
            rConfig.setApp_bundle(dInfo.getPackageName());
            rConfig.setApp_version(dInfo.getAppVersion());
            rConfig.setSdk_version("2.7.6");

            //// 3. API 호출 (Mediation 광고 식별값 조회)
            this.provider = new ViewModelProvider((ViewModelStoreOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), new ViewModelProvider.NewInstanceFactory());

            // 4. Timeout 조회, 세팅
            String timeoutKey = Preference.keyForPlacement("timeout_sec", placementUid);
            // The stored value is looked up per placement; a stored 5 gives a timeoutSec of 5,
            // while a stored 0 or a negative value falls back to 3.
            long timeoutSecData = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), timeoutKey);

            if(timeoutSecData > 0){
                timeoutSec = timeoutSecData;
            } else {
                timeoutSec = 3;
            }
            LogUtils.d("timeoutSec: " + timeoutSec);

            // 5. Mediation Load 호출
            ConfigLoader configLoader = new ConfigLoader(this, rConfig, timeoutSec);
            // 메인 스레드에서 설정 정보를 받아옴
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtils.d("이미 메인 쓰레드 (thread=" + Thread.currentThread().getName() + ")");
                // On the main thread the loader runs at once, because observing LiveData against
                // the activity lifecycle must happen on the main thread.
                configLoader.run();
            } else {
                LogUtils.d("새 메인 쓰레드 생성 필요 (thread=" + Thread.currentThread().getName() + ")");
                // From any other thread the work is posted, so loadAd returns before the config
                // request starts.
                new Handler(Looper.getMainLooper()).post(configLoader);
            }

        } catch (Exception e) {
            // Any exception during setup, such as a null device info or an activity that is not a
            // ViewModelStoreOwner, is reported to the app as an internal load failure.
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "internal exception occurred.");
        }
    }

    /**
     * 현재 로드된 광고 재개
     */
    public void resume(Activity activity) {
        try {
            // Does nothing before a loader exists; exceptions from the loader are only logged.
            if(adLoader != null) {
                adLoader.resume(activity);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * 광고 노출
     * @param activity 광고를 노출할 액티비티
     * @param fragmentManager 프래그먼트 매니저
     */
    public void showAd(Activity activity, FragmentManager fragmentManager) {
        try {
            LogUtils.d("showAd(" + activity + ")");
            // With no loader the call does nothing and no callback fires.
            if(adLoader != null) {
                adLoader.showAd(activity, fragmentManager, loaderListener);
                listener.onAdShowed();
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            // A thrown exception goes through loaderListener, so the app sees a show failure and
            // the next mediation entry is loaded.
            loaderListener.onAdShowFailed(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to show ad.");
        }
    }

    /**
     * 리스너 설정
     * @param listener 리스너
     */
    public void setDorviTiaMediationTransitionPopupAdListener(DorviTiaMediationTransitionPopupAdListener listener) {
        this.listener = listener;
    }

    /**
     * placementUid 설정
     * @param placementUid 플레이스먼트 식별값
     */
    public void setPlacementUid(String placementUid) {
        this.placementUid = placementUid;
    }

    /**
     * 지면 노출 이름 지정 (미사용)
     * @param placementName 플레이스먼트 노출 명
     */
    public void setPlacementName(String placementName) {

    }

    /**
     * 미디에이션 설정값을 확인하여 노출 인스턴스 결정 및 로드 호출
     *
     * @param mediationQueue 다음번 미디에이션 네트워크 로드
     */
    public final void tryNextMediation(LinkedList mediationQueue) {
        // poll removes the head, so each entry is tried at most once per config; it returns null
        // on an empty queue, which ends the chain.
        ResMediation curMediation = (ResMediation) mediationQueue.poll();

        if (null != curMediation) {

            // Both branches apply the same supportedNetwork check, which an entry without a network
            // fails. A rejected entry is dropped and the next one tried, so recursion depth is at
            // most the queue length.
            if (curMediation.getType().toLowerCase().equals(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.mediation_type_default))) {
                LogUtils.i("실행할 광고 네트워크: " + curMediation.getNetwork() + " 실행할 광고 네트워크 타입: " + curMediation.getType());
                if (curMediation.getNetwork() == null || !curMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_adfit))) {
                    LogUtils.w("Invalid mediation info found with name " + curMediation.getNetwork());
                    tryNextMediation(mediationQueue);
                    return;
                }

            } else {
                LogUtils.i("실행할 광고 네트워크: " + curMediation.getNetwork() + " 실행할 광고 네트워크 타입: " + curMediation.getType());
                if (curMediation.getNetwork() == null || !curMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_adfit))) {
                    LogUtils.w("Invalid mediation info found with name " + curMediation.getNetwork());
                    tryNextMediation(mediationQueue);
                    return;
                }
            }
            // Reached only for entries whose lowercased network contains the resource's network
            // name; the ad unit is passed on unchanged.
            loadAdFitTransitionPopup(curMediation.getAd_unit());

        } else {
            // Queue exhausted: the app gets one load failure, and destroy cancels the view model's
            // banner state.
            LogUtils.d("No ad mediation network found.");
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "No ad mediation network found.");
            destroy();
        }
    }

    /**
     * AdFit 전면 광고 로드
     * @param adUnitId AdFit 에서 발급된 Ad Unit Id
     */
    public final void loadAdFitTransitionPopup(String adUnitId) {
        try {
            LogUtils.i("DorviTiaMediationTransitionPopupAd.loadAdFitTransitionPopup(" + adUnitId + ");");
            try {
                // Any earlier loader is cleared first, so a retry does not leave two loaders
                // holding ads.
                if (adLoader != null) {
                    adLoader.clearAd();
                }
            } catch (Exception e){
                LogUtils.d(e.getMessage());
            }
            // The adapter class is looked up by name at run time, so this class builds without the
            // network adapter; if the class is absent, Class.forName throws and the catch moves on
            // to the next entry.
            adLoader = ((IAdTransitionPopupAdLoader) Class.forName(
                    "net.dorvitia.sdk.adfit.adapter.AdFitTransitionPopupAdLoader").newInstance());
            if(adLoader != null) {
                // The result comes back later through loaderListener, which either forwards
                // onAdLoaded or advances the queue.
                adLoader.loadTransitionPopup(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnitId, loaderListener);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.adfit.adapter:adfit-sdk dependency found. Please check build.gradle. ");
            // This recursion is bounded too, since each call polls one entry.
            tryNextMediation(mediationQueue);
        }
    }


    /**
     * 유효성 체크
     * @return 설정이 유효하지 않으면 true
     */
    public final boolean validateConfig(Object responseConfig) {
        // Returns true when the config must be rejected, after reporting the failure itself, so
        // callers only need to stop; the instanceof check also rejects null.
        if (!(responseConfig instanceof ResMediationAdConfig)) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            return true;
        }

        ResMediationAdConfig config = (ResMediationAdConfig) responseConfig;

        // Each of the three interval fields must be positive; a value of 0 counts as unset.
        if (config.getAd_reload_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. ad_reload_sec is not set.");
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. ad_reload_sec is not set.");
            return true;
        }

        if (config.getTimeout_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            return true;
        }

        if (config.getConfig_reload_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. config_reload_sec is not set.");
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. config_reload_sec is not set.");
            return true;
        }

        if (config.getMediations() == null || config.getMediations().isEmpty()) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. mediations are null.");
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are null.");
            return true;
        }

        // Counts entries missing a network or an ad_unit. The config is rejected only when all
        // entries are missing one. With 3 entries all missing, invalidCount == 3 and the result is
        // true. With 1 complete entry, invalidCount == 2 and the result is false; the incomplete
        // entries stay in the list.
        int invalidCount = 0;
        for (ResMediation resMediation : config.getMediations()) {
            if (resMediation.getNetwork() == null || resMediation.getNetwork().isEmpty() || resMediation.getAd_unit() == null || resMediation.getAd_unit().isEmpty()) {
                invalidCount++;
                continue;
            }
        }
        if (config.getMediations().size() == invalidCount) {
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are not valid.");
            return true;
        }
        return false;
    }

    /**
     * 광고 및 프로바이더 파기
     */
    public void destroy() {
        try {
            if (adLoader != null) {
                adLoader.clearAd();
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }

        // provider is null until loadAd reaches view-model setup, so before that destroy only
        // clears the loader; ViewModelProvider.get returns the existing instance for the key or
        // creates a new one.
        if (this.provider != null && this.provider.get(this.providerKey, MediationViewModel.class) != null) {
            BannerState banner = this.provider.get(this.providerKey, MediationViewModel.class).bannerState;
            // The banner state tied to this instance's key is cancelled and then cleared.
            banner.cancel();
            banner.clear();
        }
    }

    /**
     * Mediation Config를 로드함.
     */
    public final class ConfigLoader implements Runnable {

        public final DorviTiaMediationTransitionPopupAd popupAd;
        public final ReqMediationAdConfig config;
        public final long timeoutSec;

        public ConfigLoader(DorviTiaMediationTransitionPopupAd popupAd, ReqMediationAdConfig config, long timeoutSec) {
            this.popupAd = popupAd;
            this.config = config;
            this.timeoutSec = timeoutSec;
        }

        /**
         * Runs for each value the observed result emits while the activity is alive; each valid
         * emission replaces mediationQueue and restarts the chain from its first entry.
         */
        private void handleConfig(ReqMediationAdConfig request, ResMediationAdConfig response) {

            //// 6. Config 값 검증
            if (this.popupAd.validateConfig(response)) {
                return;
            }

            //// 7. Config 사용을 위한 값 세팅
            response.copy(request);
            LogUtils.d("설정 서버 응답값(Mediation Shuffling 전): " + response.toString());
            LogUtils.setLogLevel(response.isDebugMode());

            // 노출할 미디에이션 세팅
            this.popupAd.mediationQueue = new LinkedList();
            // Copied into a fresh queue so that polling leaves the response's own list unchanged;
            // entries without a network stay in the queue and are skipped later by
            // tryNextMediation.
            this.popupAd.mediationQueue.addAll(response.getMediations());

            // 노출 순서대로 로드 시도
            this.popupAd.tryNextMediation(this.popupAd.mediationQueue);
        }

        @Override
        public void run() {
            try {
                // The view model is looked up by providerKey, and the observer is bound to the
                // activity's lifecycle, so it stops receiving values once that activity is
                // destroyed.
                this.popupAd.provider.get(this.popupAd.providerKey, MediationViewModel.class)
                        .loadConfig(this.config, this.timeoutSec)
                        .observe((LifecycleOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), (response) -> {
                    // A null response is rejected by validateConfig's instanceof check.
                    handleConfig(this.config, response);
                });
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
                // Failures while requesting or observing the config are reported as internal load
                // failures.
                this.popupAd.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "internal exception occurred.");
            }
        }
    }
}
