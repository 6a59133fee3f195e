/*
 * Loads and shows one rewarded ad by trying a server-supplied list of ad networks in order until
 * one of them loads. loadAd builds a config request and runs ConfigLoadTask on the main thread,
 * which observes the MediationViewModel's config result. handleConfig validates that result and
 * fills mediationQueue, and startMediation2 then polls one entry at a time, creates the matching
 * loader and hands it internalLoadCallback, whose failure path clears loaders and polls the next
 * entry. A successful load leaves its loader field set, and showAd later gives that loader the
 * user data and a RewardShowCallback after registering a resume observer on the host activity. The
 * volatile destroyed flag is checked at each asynchronous step so that work arriving after
 * destroy() is dropped, and loadAd and showAd set it back to false.
 */
package net.dorvitia.sdk.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.obfuscated.ErrorLogger;
import net.dorvitia.obfuscated.ExceptionLogger;
import androidx.lifecycle.LifecycleOwner;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.R;
import net.dorvitia.obfuscated.RewardFullScreenBridgeCallback;
import net.dorvitia.obfuscated.RewardShowCallback;
import androidx.lifecycle.ViewModelStoreOwner;
import net.dorvitia.sdk.admob.adapter.AdManagerAdRewardLoader;
import net.dorvitia.sdk.admob.adapter.AdManagerAdRewardedInterstitialLoader;
import net.dorvitia.sdk.admob.adapter.AdmobAdRewardLoader;
import net.dorvitia.sdk.admob.adapter.AdmobAdRewardedInterstitialLoader;
import net.dorvitia.sdk.cauly.adapter.CaulyAdRewardLoader;
import net.dorvitia.sdk.core.DeviceInfo;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdRewardAdLoader;
import net.dorvitia.sdk.core.interfaces.IRewardedAdLoadCallback;
import net.dorvitia.sdk.core.utils.CommonUtil;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediation;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

/**
 * 광고 미디에이션을 위한 리워드 광고 모듈
 */
public class DorviTiaMediationRewardAd {
    /**
     * Required; loadAd stops with only a log line when this is null or empty, and no callback is
     * called in that case.
     */
    public final String placementUid;
    /**
     * Derived from the identity hash so that each instance gets its own MediationViewModel in the
     * activity's ViewModelStore, e.g. hashCode 12345 gives "12345_adwkey". ConfigLoadTask and
     * destroy both look the view model up by this key.
     */
    public final String viewModelKey;
    /**
     * Forwarded only to caulyLoader, just before its load starts.
     */
    public String region;
    /**
     * Passed as the media uid to levelPlayLoader only, and only at show time, not at load time.
     */
    public String placementName;
    /**
     * userId and customData are pushed by applyUserData both when a loader starts loading and
     * again in showLoadedAd, so a value changed between load and show still reaches the loader.
     */
    public String userId;
    public Map<String, String> customData;
    /**
     * Index 0 holds latitude and index 1 longitude; both stay 0.0 until setGeocoder is called, and
     * only caulyLoader reads them.
     */
    public final double[] geocoder = new double[2];

    /**
     * Inside the anonymous IRewardedAdLoadCallback, this refers to the callback, so self is what
     * lets onAdLoaded hand the ad object itself to the caller.
     */
    public final DorviTiaMediationRewardAd self = this;

    /**
     * At most one of these seven is set by a single mediation step; clearLoaders nulls them all,
     * and showLoadedAd checks them in this same declaration order.
     */
    public IAdRewardAdLoader admizeLoader;
    public IAdRewardAdLoader admobLoader;
    public IAdRewardAdLoader admobRewardedInterstitialLoader;
    public IAdRewardAdLoader adManagerLoader;
    public IAdRewardAdLoader adManagerRewardedInterstitialLoader;
    public IAdRewardAdLoader levelPlayLoader;
    public IAdRewardAdLoader caulyLoader;

    /**
     * Built anew by every loadAd and passed to each loader that startMediation2 starts, so every
     * network reports back through the same success and failure paths.
     */
    public IRewardedAdLoadCallback internalLoadCallback;
    /**
     * Raw queue of ResMediation entries consumed with poll, one per mediation step; handleConfig
     * replaces it with a fresh copy on every config result.
     */
    public LinkedList mediationQueue;
    /**
     * Scoped to the activity found through the initializer at load time; destroy uses it again to
     * reach the same view model.
     */
    public ViewModelProvider viewModelProvider;

    /**
     * Created lazily by attachFullScreenBridge and shared by every loader of this instance;
     * destroy detaches it from the loaders but keeps the field.
     */
    public RewardFullScreenBridgeCallback fullScreenBridge;               // 광고 로더들에게 전달할 풀스크린 콘텐츠 브릿지 콜백

    /**
     * Set by loadAd and nulled by destroy; note that the success path in internalLoadCallback uses
     * the loadAd parameter rather than this field.
     */
    public DorviTiaMediationRewardedAdLoadCallback loadCallback;
    public DorviTiaMediationFullScreenContentCallback fullScreenCallback;
    public DorviTiaMediationUserEarnedRewardListener rewardListener;

    /**
     * Volatile so that a write by destroy on one thread is seen by callbacks that check it on
     * another thread.
     */
    public volatile boolean destroyed = false;
    /**
     * When true, tryDispatchPendingOnAdDismissed delivers onAdDismissed once the host is at least
     * STARTED; showAd and destroy both reset it to false.
     */
    public volatile boolean pendingDismiss = false;
    /**
     * Reset to false before each new resume observer is registered and again in destroy.
     */
    public volatile boolean resumeDispatched = false;
    /**
     * Weak so that this ad does not keep the activity alive; it is refreshed on every successful
     * load and on every showAd.
     */
    public WeakReference activityRef;
    /**
     * The observer currently registered on the host lifecycle; it is removed before a replacement
     * is added and again in destroy.
     */
    public LifecycleObserver resumeObserver;

    /**
     * 생성자
     *
     * @param placementUid 플레이스먼트 ID (필수 값)
     */
    public DorviTiaMediationRewardAd(String placementUid) {
        // Not validated here; an empty or null value is only rejected when loadAd runs.
        this.placementUid = placementUid;
        this.viewModelKey = hashCode() + "_adwkey";
    }

    /**
     * 풀스크린 광고에서 발생하는 이벤트를 처리하기 위한 콜백 리스너를 설정합니다.
     *
     * @param fullScreenContentCallback 이벤트 콜백을 처리할 {@link DorviTiaMediationFullScreenContentCallback} 객체
     */
    public void setDorviTiaMediationFullScreenContentCallback(DorviTiaMediationFullScreenContentCallback fullScreenContentCallback) {
        // May be null; tryDispatchPendingOnAdDismissed checks for null before calling it.
        fullScreenCallback = fullScreenContentCallback;
    }

    /**
     * 맞춤형 데이터를 설정합니다. 설정한 데이터는 광고 로더에 전달됩니다.
     *
     * @param data 키와 값을 담고 있는 Map (key-value 쌍의 자료구조)
     */
    public void setCustomData(Map<String, String> data) {
        // Stored by reference and applied to the chosen loader by applyUserData at load time and
        // again at show time.
        this.customData = data;
    }

    /**
     * 위도, 경도를 설정합니다. <br>
     * setGeocoder 함수를 사용하기를 권장합니다.
     *
     * @param lat 위도 값 (소수점 전달)
     * @param lon 경도 값 (소수점 전달)
     */
    @Deprecated
    public void setGcoder(double lat, double lon) {
        setGeocoder(lat, lon);
    }

    /**
     * 위도, 경도를 설정합니다.
     *
     * @param lat 위도 값 (소수점 전달)
     * @param lon 경도 값 (소수점 전달)
     */
    public void setGeocoder(double lat, double lon) {
        // Overwritten on every call with no range check; the values take effect on the next Cauly
        // load.
        this.geocoder[0] = lat;
        this.geocoder[1] = lon;
    }

    /**
     * Placement의 Name 값을 설정합니다.
     *
     * @param placementName 플레이스먼트의 이름
     */
    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    /**
     * 광고를 위한 지역 값을 설정합니다.
     *
     * @param region 지역 값
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * 사용자 ID를 등록합니다.
     *
     * @param userId 중복되지 않고 고유한 사용자 값
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 광고를 로드합니다. 로드에 성공하였으면 DorviTiaMediationRewardedAdLoadCallback의 onAdLoaded 메서드를 실행하고, 실패하였으면 onAdFailedToLoad 메서드를 실행합니다. <br>
     *
     * @param loadCallback 로드 콜백 메서드를 처리할 리스너 (필수 값)
     */
    public void loadAd(DorviTiaMediationRewardedAdLoadCallback loadCallback) {
        // The field is assigned before any check, so even a call rejected below replaces the
        // earlier callback, and passing null clears it.
        this.loadCallback = loadCallback;
        // placementUid 체크
        if (this.placementUid == null || this.placementUid.isEmpty()) {
            LogUtils.e("placementUid is required. Please set placementUid in xml or MainActivity.");
            return;
        }
        // DorviTiaMediationRewardedAdLoadCallback 체크
        if (this.loadCallback == null) {
            LogUtils.e("DorviTiaMediationRewardedAdLoadCallback is required. Please set DorviTiaMediationRewardedAdLoadCallback in MainActivity.");
            return;
        }
        try {
            // Clears the flag so a new load works after an earlier destroy, including the destroy
            // that startMediation2 runs when the queue is exhausted; otherwise every async step
            // would drop its result.
            destroyed = false;
            // 광고 로딩 후 외부 콜백 전달
            internalLoadCallback = new IRewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(ResponseInfo responseInfo, String eventType) {
                    LogUtils.d("DorviTiaMediationRewardAd.onAdLoaded();");

                    // A load that succeeds after destroy is dropped here without clearing that
                    // loader.
                    if (destroyed) {
                        return;
                    }

                    // Refreshes activityRef with the current activity so that showAd and
                    // isActivityAvailable later see the activity that was active when the load
                    // finished.
                    Activity activity = getCurrentActivity();
                    if (activity != null) {
                        activityRef = new WeakReference<>(activity);
                    }

                    // 광고 로딩후 광고 로드 콜백함수 전달
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded(self, eventType);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode, String errorMessage) {
                    LogUtils.d("DorviTiaMediationRewardAd.onAdFailedToLoad(" + errorCode + ", " + errorMessage + ");");
                    // Loaders are cleared before the destroyed check, so a failed loader is
                    // released even after destroy; when not destroyed the next queue entry is then
                    // tried through the mediationQueue field.
                    clearLoaders();
                    if (destroyed) {
                        return;
                    }
                    // 광고 로딩 실패
                    startMediation2(mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
                }
            };

            LogUtils.d("placementUid: " + placementUid + ", publisherUid: " + DorviTiaInitializer.publisherUid);

            // 미디에이션(광고 네트워크) 설정 요청 정보 생성
            DeviceInfo deviceInfo = DorviTiaInitializer.deviceInfo;
            // All request fields come from the initializer's static state; if deviceInfo is null
            // the resulting exception lands in the catch below and is reported as INTERNAL_ERROR.
            ReqMediationAdConfig mediationAdConfig = new ReqMediationAdConfig();
            mediationAdConfig.setPublisherUid(DorviTiaInitializer.publisherUid);
            mediationAdConfig.setPlacementUid(this.placementUid);
            // The advertising id sent is the IFA when the device is in IFA mode, otherwise the
            // IFV.
            mediationAdConfig.setAid(deviceInfo.isIfaMode() ? deviceInfo.getIfa() : deviceInfo.getIfv());
            mediationAdConfig.setOs_type(deviceInfo.getOs());
            mediationAdConfig.setOs_version(deviceInfo.getOsVersion());
            mediationAdConfig.setApp_bundle(deviceInfo.getPackageName());
            mediationAdConfig.setApp_version(deviceInfo.getAppVersion());
            mediationAdConfig.setSdk_version("2.7.6");

            // 미디에이션(광고 네트워크)을 담당하는 뷰모델 프로바이더 생성
            viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), new ViewModelProvider.NewInstanceFactory());
            // The timeout is read per placement from preferences, keyed by "timeout_sec" and the
            // placementUid.
            long timeoutSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("timeout_sec", this.placementUid));
            // A stored value of 0 or any negative number falls back to 3 seconds; a stored 5 is
            // used as is.
            if (timeoutSec <= 0) {
                timeoutSec = 3L;
            }
            LogUtils.d("timeoutSec: " + timeoutSec);
            ConfigLoadTask task = new ConfigLoadTask(this, mediationAdConfig, timeoutSec);
            // LiveData.observe must be called on the main thread, so the task runs inline there
            // and is posted otherwise.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtils.d("이미 메인 쓰레드 (thread=" + Thread.currentThread().getName() + ")");
                // Runs synchronously, so the config observer is registered before loadAd returns.
                task.run();
            } else {
                LogUtils.d("새 메인 쓰레드 생성 필요 (thread=" + Thread.currentThread().getName() + ")");
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted to the main looper, so loadAd returns before the config request is
                // observed.
                handler.post(task);
            }
        } catch (Exception e) {
            // The loadCallback used here is the parameter, which was checked non-null above.
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
            loadCallback.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "internal exception occurred.");
        }
    }

    /**
     * 현재 화면(Activity)에 리워드 광고를 노출합니다.
     *
     * @param activity         광고를 표출할 액티비티 (필수 값)
     * @param rewardedListener 사용자가 보상을 받았을 때 이벤트를 처리할 리스너 (필수 값)
     */
    public void showAd(Activity activity, DorviTiaMediationUserEarnedRewardListener rewardedListener) {
        // Failures in showLoadedAd land in the outer catch, while failures in observer setup are
        // swallowed by the inner one so that showing still goes ahead.
        try {
            LogUtils.d("showAd()");
            // Stored even when null; destroy clears it.
            rewardListener = rewardedListener;

            // 보상 광고를 시작할 때마다 상태 초기화 (재호출 시 안전)
            try {
                // Resets the flags on each call so that a show after an earlier destroy or
                // dismissal is not blocked.
                destroyed = false;
                pendingDismiss = false;

                // host activity 컨텍스트 저장 + onResume 시점 고정용 옵저버 등록
                Activity hostActivity = (activity != null) ? activity : getCurrentActivity();
                if (hostActivity != null) {
                    activityRef = new WeakReference<>(hostActivity);
                }

                // Only LifecycleOwner hosts get a resume observer; a plain Activity is stored in
                // activityRef but gets no observer.
                if (hostActivity instanceof LifecycleOwner) {
                    try {
                        if (hostActivity instanceof LifecycleOwner) {
                            // Removes any earlier observer from this host first, so repeated
                            // showAd calls on the same activity leave one observer registered.
                            if (resumeObserver != null) {
                                ((LifecycleOwner) hostActivity).getLifecycle().removeObserver(resumeObserver);
                                resumeObserver = null;
                                LogUtils.d("[SampleAppTest] resumeDispatchObserver removed.");
                            }
                        }
                    } catch (Throwable t) {
                        // If removal throws, the old observer is simply forgotten and a new one is
                        // still registered below.
                        resumeObserver = null;
                    }
                    resumeDispatched = false;
                    // The new observer is given this instance so it can refer back to the ad.
                    resumeObserver = new LifecycleResumeObserver(this);
                    ((LifecycleOwner) hostActivity).getLifecycle().addObserver(resumeObserver);
                }
            } catch (Throwable ignore) {
            }

            // The argument, which may be null, is the context given to the chosen loader.
            showLoadedAd(activity);
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            // A bridge exists only after some loader was attached during a load, so a failure
            // before any load is only logged.
            if (fullScreenBridge != null) {
                fullScreenBridge.onFailedToShow(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to show ad.");
            }
        }
    }

    /**
     * 현재 액티비티에 리워드 광고를 표출합니다.
     *
     * @param rewardedListener 광고 표출 콜백을 처리할 리스너 (필수)
     */
    @Deprecated
    public void showAd(DorviTiaMediationUserEarnedRewardListener rewardedListener) {
        // Same flow as the two-argument showAd, except the host comes from getCurrentActivity and
        // the ad is shown on the activity found from the app context.
        try {
            LogUtils.d("showAd()");
            rewardListener = rewardedListener;

            // 보상 광고를 시작할 때마다 상태 초기화 (재호출 시 안전)
            try {
                destroyed = false;
                pendingDismiss = false;

                // host activity 컨텍스트 저장 + onResume 시점 고정용 옵저버 등록
                Activity hostActivity = getCurrentActivity();
                if (hostActivity != null) {
                    activityRef = new WeakReference<>(hostActivity);
                }
                if (hostActivity instanceof LifecycleOwner) {
                    try {
                        if (hostActivity instanceof LifecycleOwner) {
                            if (resumeObserver != null) {
                                ((LifecycleOwner) hostActivity).getLifecycle().removeObserver(resumeObserver);
                                resumeObserver = null;
                                LogUtils.d("[SampleAppTest] resumeDispatchObserver removed.");
                            }
                        }
                    } catch (Throwable t) {
                        resumeObserver = null;
                    }
                    resumeDispatched = false;
                    resumeObserver = new LifecycleResumeObserver(this);
                    ((LifecycleOwner) hostActivity).getLifecycle().addObserver(resumeObserver);
                }
            } catch (Throwable ignore) {
            }

            // The show context here comes from the app context lookup, not from the host stored in
            // activityRef.
            showLoadedAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext));
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            if (fullScreenBridge != null) {
                fullScreenBridge.onFailedToShow(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to show ad.");
            }
        }
    }

    /**
     * 광고를 노출합니다.
     */
    public final void showLoadedAd(Context context) {
        // 사전 생성해야 콜백 전달 가능
        RewardShowCallback showCallback = new RewardShowCallback(this);

        // 선택된 광고에 사용자 정보를 설정한 후 광고 노출 (표시) 호출
        IAdRewardAdLoader loader;
        // The first non-null loader in a fixed order wins: admize, admob, admob rewarded
        // interstitial, ad manager, ad manager rewarded interstitial, levelplay, cauly; if a later
        // load set a different field while an older one was still set, the earlier one in this
        // order is shown.
        if (admizeLoader != null) {
            applyUserData(admizeLoader);
            loader = admizeLoader;
        } else if (admobLoader != null) {
            applyUserData(admobLoader);
            loader = admobLoader;
        } else if (admobRewardedInterstitialLoader != null) {
            applyUserData(admobRewardedInterstitialLoader);
            loader = admobRewardedInterstitialLoader;
        } else if (adManagerLoader != null) {
            applyUserData(adManagerLoader);
            loader = adManagerLoader;
        } else if (adManagerRewardedInterstitialLoader != null) {
            applyUserData(adManagerRewardedInterstitialLoader);
            loader = adManagerRewardedInterstitialLoader;
        } else if (levelPlayLoader != null) {
            applyUserData(levelPlayLoader);
            // The levelplay loader alone gets placementName as its media uid, and it gets it here
            // at show time.
            this.levelPlayLoader.setMediaUid(placementName);
            loader = levelPlayLoader;
        } else if (caulyLoader != null) {
            applyUserData(caulyLoader);
            loader = caulyLoader;
        } else {
            // With no loaded loader, nothing is shown and no callback of any kind is made.
            return;
        }
        // The RewardShowCallback is created before the branch so that the same object reaches
        // whichever loader is chosen.
        loader.showAd(context, showCallback);
    }

    /**
     * Copies userId and customData to the loader, including null values; a null loader is ignored.
     */
    public final void applyUserData(IAdRewardAdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.setUserId(this.userId);
        loader.setCustomData(this.customData);
    }

    /**
     * 광고 자원을 해제합니다.
     */
    public void destroy() {
        try {
            // The flag is set first so that load callbacks still in flight drop their results
            // while the rest of the teardown runs.
            destroyed = true;
            pendingDismiss = false;
            resumeDispatched = false;

            // resume 옵저버 해제
            Activity hostActivity = (activityRef != null) ? (Activity) activityRef.get() : null;
            // The observer is removed only if the weak reference still yields a LifecycleOwner; if
            // the activity was already collected, resumeObserver keeps its value.
            try {
                if (hostActivity instanceof LifecycleOwner) {
                    if (resumeObserver != null) {
                        ((LifecycleOwner) hostActivity).getLifecycle().removeObserver(resumeObserver);
                        resumeObserver = null;
                        LogUtils.d("[SampleAppTest] resumeDispatchObserver removed.");
                    }
                }
            } catch (Throwable ignored) {
                resumeObserver = null;
            }

            // Drops the activity and all three caller callbacks, so later dispatches find nothing
            // to call.
            activityRef = null;
            fullScreenCallback = null;
            loadCallback = null;
            rewardListener = null;

            // 광고 로더 내부 콜백 해제
            if (admizeLoader != null) {
                // Bridges are detached before clearLoaders, so no loader calls back into this
                // object after destroy.
                admizeLoader.setRewardFullScreenContentBridgeCallback(null);
            }
            if (admobLoader != null) {
                admobLoader.setRewardFullScreenContentBridgeCallback(null);
            }
            if (admobRewardedInterstitialLoader != null) {
                admobRewardedInterstitialLoader.setRewardFullScreenContentBridgeCallback(null);
            }
            if (adManagerLoader != null) {
                adManagerLoader.setRewardFullScreenContentBridgeCallback(null);
            }
            if (adManagerRewardedInterstitialLoader != null) {
                adManagerRewardedInterstitialLoader.setRewardFullScreenContentBridgeCallback(null);
            }
            if (levelPlayLoader != null) {
                levelPlayLoader.setRewardFullScreenContentBridgeCallback(null);
            }
            if (caulyLoader != null) {
                caulyLoader.setRewardFullScreenContentBridgeCallback(null);
            }

            // Each loader gets clearAd after its bridge is detached above, and is then nulled.
            clearLoaders();

            // 뷰모델 해제
            if (viewModelProvider != null && viewModelProvider.get(viewModelKey, MediationViewModel.class) != null) {
                // ViewModelProvider.get returns the view model stored under viewModelKey, creating
                // one if none exists; its bannerState is cancelled and then cleared.
                MediationViewModel viewModel = viewModelProvider.get(viewModelKey, MediationViewModel.class);
                viewModel.bannerState.cancel();
                viewModel.bannerState.clear();
            }
        } catch (Exception e) {
            // Any exception during teardown is only logged, so destroy never throws to the caller.
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * Holds what one config request needs so that it can run either inline or after being posted
     * to the main looper.
     */
    private static final class ConfigLoadTask implements Runnable {
        private final DorviTiaMediationRewardAd owner;
        private final long timeoutSec;
        private final ReqMediationAdConfig config;

        private ConfigLoadTask(DorviTiaMediationRewardAd owner, ReqMediationAdConfig config, long timeoutSec) {
            this.owner = owner;
            this.config = config;
            this.timeoutSec = timeoutSec;
        }

        @Override
        public void run() {
            // The view model comes from the owner's provider under the owner's key; observing with
            // the activity as lifecycle owner means results arrive only while that activity is
            // active, and the observer is removed when it is destroyed.
            try {
                MediationViewModel viewModel = owner.viewModelProvider.get(owner.viewModelKey, MediationViewModel.class);
                // The cast fails if the found activity is not a LifecycleOwner. That exception is
                // logged below and reported through loadCallback.
                viewModel.loadConfig(config, timeoutSec).observe((LifecycleOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext),
                        resultConfig -> handleConfig(config, resultConfig));
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
                // This failure report goes through the owner's loadCallback field.
                owner.loadCallback.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "internal exception occurred.");
            }
        }

        /**
         * Runs once for every value the observed config LiveData emits, and each run rebuilds the
         * queue and restarts mediation.
         */
        private void handleConfig(ReqMediationAdConfig config, ResMediationAdConfig configInfo) {
            // Results arriving after destroy are ignored.
            if (owner.destroyed) {
                return;
            }

            // 파라미터 유효성 검사 (Error 발생 가능)
            if (owner.validateConfig(configInfo)) {
                // validateConfig has already reported the failure through loadCallback when it
                // returns true.
                return;
            }

            // 서버 설정정보에 요청정보 복사
            configInfo.copy(config);
            // The request fields were copied into the server config on the previous line before
            // this log and before the log level is set.
            LogUtils.d("설정 서버 응답값(Mediation Shuffling 전): " + configInfo.toString());

            // 서버 설정값으로 로그 레벨 변경
            LogUtils.setLogLevel(configInfo.isDebugMode());

            // 큐 초기화
            owner.mediationQueue = new LinkedList<>();
            // Server order is try order; entries that failed per-entry validation are still queued
            // and get skipped or fail in startMediation2.
            owner.mediationQueue.addAll(configInfo.getMediations());

            // 미디에이션 시작
            owner.startMediation2(owner.mediationQueue);
        }
    }

    /**
     * Every non-null loader is cleared and nulled, so loaders left from an earlier loadAd go too.
     */
    public final void clearLoaders() {
        try {
            if (admizeLoader != null) {
                admizeLoader.clearAd();
                admizeLoader = null;
            }
            if (admobLoader != null) {
                admobLoader.clearAd();
                admobLoader = null;
            }
            if (admobRewardedInterstitialLoader != null) {
                admobRewardedInterstitialLoader.clearAd();
                admobRewardedInterstitialLoader = null;
            }
            if (adManagerLoader != null) {
                adManagerLoader.clearAd();
                adManagerLoader = null;
            }
            if (adManagerRewardedInterstitialLoader != null) {
                adManagerRewardedInterstitialLoader.clearAd();
                adManagerRewardedInterstitialLoader = null;
            }
            if (levelPlayLoader != null) {
                levelPlayLoader.clearAd();
                levelPlayLoader = null;
            }
            if (caulyLoader != null) {
                caulyLoader.clearAd();
                caulyLoader = null;
            }

        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * Each call polls exactly one entry, and every failure path calls it again, so a run ends
     * either in a loader load or in an empty queue; e.g. with two entries that both fail, the
     * third call polls null.
     */
    public final void startMediation2(LinkedList mediationQueue) {
        // Returns silently after destroy, so no failure is reported for the remaining entries.
        if (destroyed) {
            LogUtils.d("Skip startMediation() because Activity is finishing/destroyed or cleared.");
            return;
        }
        // 큐 결과값
        ResMediation resMediation = (ResMediation) mediationQueue.poll();
        // An empty queue reports MEDIATION_NETWORK_ERROR through the loadCallback field and then
        // calls destroy, which nulls the callbacks and sets destroyed until the next loadAd.
        if (resMediation == null) {
            LogUtils.d("No ad mediation network found.");
            loadCallback.onAdFailedToLoad(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "No ad mediation network found.");
            // 자원 회수
            destroy();
            return;
        }

        // 광고 네트워크 타입을 통하여, 실행할 광고 확인
        if (resMediation.getNetwork() != null && resMediation.getType().toLowerCase().equals(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.mediation_type_default))) {
            // Reached only when the network is non-null and the lowercased type equals the
            // mediation_type_default string; the first branch whose resource string is contained
            // in the lowercased network name wins, in the order admize, admob, admanager,
            // levelplay, cauly.
            LogUtils.i("실행할 광고 네트워크: " + resMediation.getNetwork() + " " + "실행할 광고 네트워크 타입: " + resMediation.getType());

            // ADMIZE 어댑터 연동 시
            if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admize))) {
                // ADMIZE 광고 로드
                String zoneId = resMediation.getExtension() == null ? "" : resMediation.getExtension().getExtension1();
                // Admize takes its zone id from extension1 and its app id from extension2, and
                // both become empty strings when the entry has no extension.
                String appId = resMediation.getExtension() == null ? "" : resMediation.getExtension().getExtension2();
                String adUnit = resMediation.getAd_unit();
                loadAdmizeRewardAd(zoneId, appId, adUnit);

                // AdMob 어댑터 연동 시
            } else if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admob))) {
                // 보상형 광고 또는 보상형 전면 광고 로드
                String appId = resMediation.getExtension() == null ? "" : resMediation.getExtension().getExtension1();
                // The rewarded-interstitial check is nested in the admob branch, so only network
                // names that also contain the admob string can reach it.
                String adUnit = resMediation.getAd_unit();

                // 보상형 전면 광고 처리
                if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admob_rewarded_interstitial))) {
                    LogUtils.d("DorviTiaMediationRewardAd.loadAdmobRewardedInterstitialAd(" + adUnit + ");");
                    try {
                        // The adapter class is referenced directly, so a missing runtime
                        // dependency surfaces as NoClassDefFoundError, which is caught alongside
                        // Exception and moves on to the next entry.
                        admobRewardedInterstitialLoader = AdmobAdRewardedInterstitialLoader.class.newInstance();
                        if (admobRewardedInterstitialLoader != null) {
                            // 앱 ID 메타데이터 설정
                            CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appId);

                            // 풀스크린 콜백 설정 및 로드
                            attachFullScreenBridge(admobRewardedInterstitialLoader);
                            // The bridge and the user data are set before the load call, so the
                            // loader already has them when results come back.
                            applyUserData(admobRewardedInterstitialLoader);

                            // Load results come back through internalLoadCallback, whose failure
                            // path continues the mediation.
                            admobRewardedInterstitialLoader.loadRewardAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, internalLoadCallback);
                        }
                    } catch (Exception | NoClassDefFoundError e) {
                        ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                        // Tries the next queue entry synchronously, so a run of missing adapters
                        // recurses once per entry.
                        startMediation2(this.mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
                    }

                    // 보상형 광고 처리
                } else {
                    LogUtils.d("DorviTiaMediationRewardAd.loadAdmobRewardAd(" + adUnit + ");");
                    try {
                        admobLoader = AdmobAdRewardLoader.class.newInstance();

                        if (admobLoader != null) {
                            // 앱 ID 메타데이터 설정
                            CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appId);

                            // 풀스크린 콜백 설정 및 로드
                            attachFullScreenBridge(admobLoader);
                            applyUserData(admobLoader);

                            admobLoader.loadRewardAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, internalLoadCallback);
                        }
                    } catch (Exception | NoClassDefFoundError e) {
                        ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                        startMediation2(this.mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
                    }
                }

                // Ad Manager 어댑터 연동 시
            } else if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admanager))) {
                // 보상형 광고 또는 보상형 전면 광고 로드
                String appId = resMediation.getExtension() == null ? "" : resMediation.getExtension().getExtension1();
                // The ad manager branch is tested only after admob, so a name containing both
                // strings goes to admob; the nested check below again picks the
                // rewarded-interstitial loader.
                String adUnit = resMediation.getAd_unit();

                // 보상형 전면 광고 처리
                if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admanager_rewarded_interstitial))) {
                    LogUtils.d("DorviTiaMediationRewardAd.loadAdManagerRewardedInterstitialAd(" + adUnit + ");");
                    try {
                        // Same missing-dependency handling as the admob loaders.
                        adManagerRewardedInterstitialLoader = AdManagerAdRewardedInterstitialLoader.class.newInstance();
                        if (adManagerRewardedInterstitialLoader != null) {
                            // 앱 ID 메타데이터 설정
                            CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appId);

                            //풀스크린 광고 콜백 등록
                            attachFullScreenBridge(adManagerRewardedInterstitialLoader);
                            applyUserData(adManagerRewardedInterstitialLoader);

                            adManagerRewardedInterstitialLoader.loadRewardAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, internalLoadCallback);
                        }

                    } catch (Exception | NoClassDefFoundError e) {
                        ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                        startMediation2(this.mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
                    }

                    // 보상형 광고 처리
                } else {
                    LogUtils.d("DorviTiaMediationRewardAd.loadAdManagerRewardAd(" + adUnit + ");");
                    try {
                        adManagerLoader = AdManagerAdRewardLoader.class.newInstance();

                        if (adManagerLoader != null) {
                            // 앱 ID 메타데이터 설정
                            CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appId);

                            //풀스크린 광고 콜백 등록
                            attachFullScreenBridge(adManagerLoader);
                            applyUserData(adManagerLoader);

                            adManagerLoader.loadRewardAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, internalLoadCallback);
                        }
                    } catch (Exception | NoClassDefFoundError e) {
                        ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                        startMediation2(this.mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
                    }
                }

                // LevelPlay 어댑터 연동 시
            } else if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_levelplay))) {
                // 보상형 광고 로드
                String appKey = resMediation.getExtension() == null ? "" : resMediation.getExtension().getExtension1();
                // A missing extension gives an empty appKey, which passes the null check below;
                // only a null extension1 value is rejected.
                String adUnit = resMediation.getAd_unit();

                try {
                    if (appKey == null) {
                        // Goes through internalLoadCallback, so loaders are cleared and the next
                        // entry is tried before this branch returns.
                        internalLoadCallback.onAdFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "levelPlay appKey value is not valid.");
                        return;
                    }
                    LogUtils.d("DorviTiaMediationAdView.loadLevelPlayRewardedInterstitialAd(" + appKey + ", " + adUnit + ");");
                    // Loaded by class name, so a missing adapter throws ClassNotFoundException,
                    // which is an Exception and is caught below.
                    levelPlayLoader = (IAdRewardAdLoader) Class.forName("net.dorvitia.sdk.levelplay.adapter.LevelPlayAdRewardLoader").newInstance();

                    if (levelPlayLoader != null) {
                        // The levelplay app key is passed as the loader's publisher uid.
                        levelPlayLoader.setPublisherUid(appKey);

                        attachFullScreenBridge(levelPlayLoader);
                        applyUserData(levelPlayLoader);

                        levelPlayLoader.loadRewardAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, internalLoadCallback);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, "No net.dorvitia.sdk.levelplay.adapter:levelplay-sdk dependency found. Please check build.gradle. ");
                    startMediation2(this.mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
                }

                // Cauly 어댑터 연동 시
            } else if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_cauly))) {
                // 보상형 광고 로드
                String adUnit = resMediation.getAd_unit();

                try {
                    LogUtils.d("DorviTiaMediationAdView.loadCaulyRewardAd(" + adUnit + ");");

                    caulyLoader = CaulyAdRewardLoader.class.newInstance();

                    if (caulyLoader != null) {
                        // Region and geocoder are forwarded to the cauly loader only.
                        caulyLoader.setRegion(region);
                        caulyLoader.setGeocoder(geocoder[0], geocoder[1]);

                        attachFullScreenBridge(caulyLoader);
                        applyUserData(caulyLoader);

                        caulyLoader.loadRewardAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, internalLoadCallback);
                    }
                } catch (Exception | NoClassDefFoundError e) {
                    ErrorLogger.log(e, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");
                    startMediation2(this.mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
                }

            } else {
                // A network name matching none of the known strings is logged and skipped.
                LogUtils.w("Invalid mediation info found with name " + resMediation.getNetwork());
                startMediation2(mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
            }


        } else {
            // For any other type, only the admize network is accepted; everything else, including
            // a null network, is skipped.
            LogUtils.i("실행할 광고 네트워크: " + resMediation.getNetwork() + " " + "실행할 광고 네트워크 타입: " + resMediation.getType());

            // 그 외 타입에서는 ADMIZE 어댑터만 지원
            if (resMediation.getNetwork() != null && resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admize))) {
                // ADMIZE 광고 로드
                String zoneId = resMediation.getExtension() == null ? "" : resMediation.getExtension().getExtension1();
                String appId = resMediation.getExtension() == null ? "" : resMediation.getExtension().getExtension2();
                String adUnit = resMediation.getAd_unit();
                loadAdmizeRewardAd(zoneId, appId, adUnit);

            } else {
                LogUtils.w("Invalid mediation info found with name " + resMediation.getNetwork());
                startMediation2(mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
            }

        }

    }

    /**
     * Admize 리워드 광고 로드
     *
     * @param zoneId  ADMIZE 미디에이션에서는 Extension1 는 zone_id
     * @param adKey   ADMIZE 미디에이션에서는 Extension2 값
     * @param adUnit  광고물량별 Ad Unit ID
     */
    public final void loadAdmizeRewardAd(String zoneId, String adKey, String adUnit) {
        // Loads the adapter by class name, so without the admize dependency the
        // ClassNotFoundException sends mediation to the next entry.
        try {
            LogUtils.d("DorviTiaMediationRewardAd.loadAdmizeRewardAd(" + adUnit + ");");
            admizeLoader = (IAdRewardAdLoader) Class.forName("net.dorvitia.sdk.admize.adapter.AdmizeAdRewardLoader").newInstance();

            if (admizeLoader != null) {
                // The zone id becomes the media uid and adKey, which callers fill from extension2,
                // becomes the publisher uid.
                admizeLoader.setMediaUid(zoneId);
                admizeLoader.setPublisherUid(adKey);

                attachFullScreenBridge(admizeLoader);
                applyUserData(admizeLoader);

                admizeLoader.loadRewardAd(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, internalLoadCallback);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.admize.adapter:admize-sdk dependency found. Please check build.gradle. ");
            startMediation2(this.mediationQueue); // 다음 미디에이션(광고 네트워크)을 진행
        }
    }

    /**
     * One bridge is created on first use and reused for every later loader of this instance,
     * including loaders started by a new loadAd.
     */
    public final void attachFullScreenBridge(IAdRewardAdLoader loader) {
        if (loader == null) {
            return;
        }
        if (fullScreenBridge == null) {
            fullScreenBridge = new RewardFullScreenBridgeCallback(this);
        }
        loader.setRewardFullScreenContentBridgeCallback(fullScreenBridge);
    }

    /**
     * Returns false after destroy, with no activity, when the activity is finishing or destroyed,
     * and on any Throwable; an activity that is not a LifecycleOwner passes once those checks are
     * done.
     */
    public final boolean isActivityAvailable(int mode) {
        try {
            if (destroyed) {
                return false;
            }

            Activity activity = getCurrentActivity();
            if (activity == null) {
                return false;
            }
            if (activity.isFinishing()) {
                return false;
            }
            if (activity.isDestroyed()) {
                return false;
            }
            if (activity instanceof LifecycleOwner) {
                Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
                if (state == null) {
                    return false;
                }
                if (state == Lifecycle.State.DESTROYED) {
                    return false;
                }
                // mode 2 에서는 최소 STARTED 상태여야 함
                if (mode == 2 && !state.isAtLeast(Lifecycle.State.STARTED)) {
                    // With mode 2, a CREATED activity gives false while STARTED or RESUMED gives
                    // true; any other mode only rejects DESTROYED.
                    return false;
                }
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Returns true when the config is unusable, so callers stop when it is true. Every failing
     * check reports INTERNAL_ERROR through loadCallback.
     */
    public final boolean validateConfig(Object config) {
        // A null config fails this instanceof test and is reported like any other wrong type.
        if (!(config instanceof ResMediationAdConfig)) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            loadCallback.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            return true;
        }

        ResMediationAdConfig adConfig = (ResMediationAdConfig) config;
        // ad_reload_sec, timeout_sec and config_reload_sec must each be greater than zero; the
        // first one that is 0 or negative ends validation.
        if (adConfig.getAd_reload_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. ad_reload_sec is not set.");
            loadCallback.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. ad_reload_sec is not set.");
            return true;
        }

        if (adConfig.getTimeout_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            loadCallback.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            return true;
        }

        if (adConfig.getConfig_reload_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. config_reload_sec is not set.");
            loadCallback.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. config_reload_sec is not set.");
            return true;
        }

        if (adConfig.getMediations() == null || adConfig.getMediations().isEmpty()) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. mediations are null.");
            loadCallback.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are null.");
            return true;
        }

        // An entry counts as invalid when its network or its ad unit is null or empty.
        int invalid_cnt = 0;
        for (ResMediation mediation : adConfig.getMediations()) {
            if (mediation.getNetwork() == null || mediation.getNetwork().isEmpty() || mediation.getAd_unit() == null || mediation.getAd_unit().isEmpty()) {
                invalid_cnt++;
            }
        }
        // The config fails only when every entry is invalid, e.g. 3 of 3; with 2 of 3 invalid it
        // passes.
        if (adConfig.getMediations().size() == invalid_cnt) {
            loadCallback.onAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are not valid.");
            return true;
        }

        // A false result lets handleConfig continue with the full list, invalid entries included.
        return false;
    }

    /**
     * Prefers the weakly held activity and falls back to the initializer's lookup from the app
     * context; any Throwable gives null.
     */
    public final Activity getCurrentActivity() {
        try {
            Activity activity = null;
            if (activityRef != null) {
                activity = (Activity) activityRef.get();
            }
            if (activity != null) {
                return activity;
            }
            Activity findActivity = DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext);
            if (findActivity != null) {
                return findActivity;
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Delivers a deferred onAdDismissed only when not destroyed, pendingDismiss is true and
     * isActivityAvailable(2) reports a host at least STARTED; otherwise it leaves pendingDismiss
     * unchanged for a later try.
     */
    public final void tryDispatchPendingOnAdDismissed() {
        try {
            if (destroyed || !pendingDismiss) {
                LogUtils.d("[SampleAppTest] tryDispatchPendingOnAdDismissed1. destroyedOrCleared: " + destroyed + ", !pendingOnAdDismissed: " + !pendingDismiss);
                return;
            }

            if (!isActivityAvailable(2)) {
                LogUtils.d("[SampleAppTest] tryDispatchPendingOnAdDismissed2.");
                return;
            }

            // Cleared before the callback, so re-entry during onAdDismissed cannot deliver it
            // twice; it is cleared even when fullScreenCallback is null, in which case that
            // dismissal is not delivered.
            pendingDismiss = false;
            LogUtils.d("Dispatch pending onAdDismissed on host resume.");
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdDismissed();
            }
        } catch (Throwable t) {
            // Throwables from the caller's callback are caught here and only logged.
            LogUtils.d("tryDispatchPendingOnAdDismissed: " + t.getMessage());
        }
    }
}
