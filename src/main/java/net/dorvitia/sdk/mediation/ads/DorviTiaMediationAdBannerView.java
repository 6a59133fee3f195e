/*
 * Shows mediated banner ads by trying ad networks from a server-supplied queue, one at a time.
 * loadAd checks the required settings, builds the config request and one shared listener, and
 * hands a ConfigLoader to the main thread; each reload tick of that loader refills the mediations
 * queue and calls retryMediation. loadMediation2 polls the head entry, picks a network by type and
 * name, and starts that network's loader into backLayout. Any load failure, timeout, show failure
 * or unsupported entry polls the next one, and an empty queue reports failure and destroys the
 * view. The adLoaded and adReloadShowing flags decide whether show() acts and whether a later load
 * is displayed as it arrives, while pause, resume and destroy also update the banner state of the
 * view model kept under uniqueKey.
 */
package net.dorvitia.sdk.mediation.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedList;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.obfuscated.ErrorLogger;
import net.dorvitia.obfuscated.ExceptionLogger;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.R;
import androidx.lifecycle.ViewModelStoreOwner;
import net.dorvitia.sdk.admob.adapter.AdManagerAdBannerPreLoader;
import net.dorvitia.sdk.admob.adapter.AdmobAdBannerPreLoader;
import net.dorvitia.sdk.cauly.adapter.CaulyAdBannerPreLoader;
import net.dorvitia.sdk.core.DeviceInfo;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;
import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.interfaces.IAdBannerLoader;
import net.dorvitia.sdk.core.utils.CommonUtil;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediation;

public class DorviTiaMediationAdBannerView extends DorviTiaMediationAdView {

    /**
     * Width handed to the AdMob, Ad Manager and LevelPlay loaders when they are created; the
     * constructors set it to 0 until setAdaptiveAnchorWidth is called.
     */
    public int adaptiveAnchorWidth2;
    /**
     * Returned by getPlacementName and passed to the LevelPlay loader as its media uid.
     */
    public String placementName2;
    /**
     * Passed to the Cauly loader through setRegion before it loads.
     */
    public String region2;
    /**
     * Publisher callbacks. loadAd refuses to start while this is null, and the callbacks below
     * call it without a null test.
     */
    public DorviTiaMediationAdBannerViewListener bannerViewListener;
    /**
     * Queue of ResMediation entries consumed from the head by loadMediation2. ConfigLoader
     * replaces it with a fresh list on each reload tick, and every retry polls this same queue.
     */
    public LinkedList mediations;

    /**
     * One listener built in loadAd and shared by every network loader, so each callback acts for
     * whichever network is loading at that moment.
     */
    public IAdBannerListener bannerListener;
    /**
     * Per-network loaders. Each is set when that network is tried, and show, pause, resume and
     * clearLoaders2 act on every one that is non-null.
     */
    public IAdBannerLoader caulyLoader2;
    public IAdBannerLoader admizeLoader2;
    public IAdBannerLoader adFitLoader2;
    public IAdBannerLoader admobLoader2;
    public IAdBannerLoader adManagerLoader2;
    public IAdBannerLoader levelPlayLoader2;

    /**
     * Set true by onReceived and false when the queue runs out; show() does nothing while it is
     * false.
     */
    public boolean adLoaded;
    /**
     * When true, show() ignores calls and the next onReceived clears the flag and shows the new ad
     * itself; when false, an arriving ad is only marked loaded.
     */
    public boolean adReloadShowing;

    /**
     * Both constructors reset the anchor width to 0 after the parent constructor has run.
     */
    public DorviTiaMediationAdBannerView(Context context) {
        super(context);
        LogUtils.d( getClass().getName() + "(" + context + "); called.");
        this.adaptiveAnchorWidth2 = 0;
    }

    public DorviTiaMediationAdBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LogUtils.d( getClass().getName() + "(" + context + "), " + attrs + "); called.");
        this.adaptiveAnchorWidth2 = 0;
    }

    /**
     * These lifecycle overrides only delegate to the parent; being final, they stop subclasses
     * from changing that behaviour.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);

    }

    /**
     * Only stores the width. It takes effect on the next AdMob, Ad Manager or LevelPlay load,
     * because those methods read it when they create their loader.
     */
    @Override
    public void setAdaptiveAnchorWidth(int adaptiveAnchorWidth) {
        this.adaptiveAnchorWidth2 = adaptiveAnchorWidth;
    }

    @Override
    public String getPlacementName() {
        return this.placementName2;
    }

    @Override
    public void setPlacementName(String placementName) {
        this.placementName2 = placementName;
    }

    @Override
    public String getRegion() {
        return this.region2;
    }

    @Override
    public void setRegion(String region) {
        this.region2 = region;
    }

    /**
     * 광고 로딩
     */
    @Override
    public void loadAd() {
        // All three checks return before any network work. The listener check matters because
        // every callback below uses bannerViewListener without a null test.
        if (this.getPlacementUid() == null || this.getPlacementUid().isEmpty()) {
            LogUtils.e("placementUid is required. Please set placementUid in xml or MainActivity.");
            return;
        }
        if (this.getDorviTiaMediationAdBannerViewListener() == null) {
            LogUtils.e("DorviTiaMediationAdBannerViewListener is required. Please set DorviTiaMediationAdBannerViewListener in MainActivity.");
            return;
        }
        if (this.getDorvitiaAdSize() == null) {
            LogUtils.e("DORVITIA_AD_SIZE is required. Please set setDorviTiaAdSize() in MainActivity.");
            return;
        }

        try {
            // Every failure path in this listener ends in retryMediation, which polls the next
            // entry from the same queue, so a failing network is dropped for the rest of this
            // round.
            bannerListener = new IAdBannerListener() {
                @Override
                public void onReceived(ResponseInfo responseInfo) {
                    LogUtils.d("DorviTiaMediationAdBannerView.onReceived();");
                    setAdLoaded(true);
                    // The flag is cleared before show() because show() returns early while it is
                    // true. For example, after show() has set it, a reloaded ad arrives, the flag
                    // goes false, and show() then displays it. On the first load the flag is
                    // false, so the ad waits for an explicit show() call.
                    if (adReloadShowing) {
                        setAdReloadShowing(false);
                        show();
                    }
                    bannerViewListener.onAdLoaded();
                }

                @Override
                public void onFailedToLoad(int errorCode, String errorDesc) {
                    LogUtils.d("DorviTiaMediationAdBannerView.onFailedToLoad(" + errorCode + ", " + errorDesc + ");");
                    // Unlike onFailedToShow, a load failure is not reported to the publisher; only
                    // an empty queue reaches onAdLoadFailed.
                    clearPendingView();
                    retryMediation(DorviTiaMediationAdBannerView.this, mediations);
                }

                @Override
                public void onClicked() {
                    bannerViewListener.onClickAd();
                }

                @Override
                public void onFailedToShow(int errorCode, String errorDesc) {
                    LogUtils.d("DorviTiaMediationAdBannerView.onFailedToShow(" + errorCode + ", " + errorDesc + ");");
                    // The publisher hears of the show failure before the pending view is cleared
                    // and the next network is tried.
                    bannerViewListener.onAdShowFailed(errorCode, errorDesc);
                    clearPendingView();
                    retryMediation(DorviTiaMediationAdBannerView.this, mediations);
                }

                @Override
                public void onCloseLandingScreen() {
                    bannerViewListener.onCloseLandingScreen();
                }

                @Override
                public void onShowLandingScreen() {
                    bannerViewListener.onShowLandingScreen();
                }

                @Override
                public void onTimeout(String msg) {
                    LogUtils.d("DorviTiaMediationAdBannerView.onTimeout(" + msg + ");");
                    clearPendingView();
                    // The timeout is reported to the publisher, and then the next entry is tried
                    // just as after a load failure.
                    bannerViewListener.onTimeout(msg);
                    retryMediation(DorviTiaMediationAdBannerView.this, mediations);
                }
            };

            LogUtils.d("placementUid: " + this.getPlacementUid() + ", publisherUid: " + DorviTiaInitializer.publisherUid);
            DeviceInfo device = DorviTiaInitializer.deviceInfo;
            ReqMediationAdConfig config = new ReqMediationAdConfig();
            config.setPublisherUid(DorviTiaInitializer.publisherUid);
            config.setPlacementUid(this.getPlacementUid());
            // The ad id is the IFA when the device is in IFA mode, otherwise the IFV.
            config.setAid(device.isIfaMode() ? device.getIfa() : device.getIfv());
            config.setOs_type(device.getOs());
            config.setOs_version(device.getOsVersion());
            config.setApp_bundle(device.getPackageName());
            config.setApp_version(device.getAppVersion());
            config.setSdk_version("2.7.6");
            // The provider is scoped to the activity found from the app context. ConfigLoader,
            // pause, resume and destroy all fetch the view model under this view's uniqueKey
            // through it. If that activity is not a ViewModelStoreOwner, the cast throws and the
            // catch below reports INTERNAL_ERROR.
            ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), new ViewModelProvider.NewInstanceFactory());
            setViewModelProvider(viewModelProvider);

            // Both values are read per placement from preferences. A stored value of zero or below
            // falls back to 30 seconds for the config reload and 3 seconds for the timeout; e.g. a
            // stored 0 becomes 30 and 3.
            long configReloadSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("config_reload_sec", this.getPlacementUid()));
            if (configReloadSec <= 0) configReloadSec = 30L;
            long timeoutSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("timeout_sec", this.getPlacementUid()));
            if (timeoutSec <= 0) timeoutSec = 3L;

            if (configReloadSec <= 0) {
                LogUtils.d("최초실행으로 디폴트 값 30초 적용! config_reload_sec: " + configReloadSec + ", timeout_sec: " + timeoutSec);
            }
            LogUtils.d("configReloadSec: " + configReloadSec + ", timeoutSec: " + timeoutSec);
            // Cleared so that the first response of this load only marks the ad loaded and reports
            // onAdLoaded, without showing it.
            setAdReloadShowing(false);

            String key = this.getUniqueKey();
            ConfigLoader configLoader = new ConfigLoader(this, key, config, timeoutSec, configReloadSec);
            // ConfigLoader observes LiveData with the activity as lifecycle owner, and
            // LiveData.observe must be called on the main thread. It therefore runs inline when
            // already there and is posted to the main looper otherwise.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtils.d("이미 메인 쓰레드 (thread=" + Thread.currentThread().getName() + ")");
                configLoader.run();
            } else {
                LogUtils.d("새 메인 쓰레드 생성 필요 (thread=" + Thread.currentThread().getName() + ")");
                new Handler(Looper.getMainLooper()).post(configLoader);
            }

        } catch (Exception e) {
            // A load that cannot start is logged and reported to the listener.
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
            this.bannerViewListener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), DORVITIA_RESULT_CODE.INTERNAL_ERROR.getMessage());
        }
    }

    /**
     * Clears each network loader's view and drops the reference, so that later show, pause and
     * resume calls no longer reach it.
     */
    private void clearLoaders2() {
        try {
            if (this.caulyLoader2 != null) {
                this.caulyLoader2.clearView();
                this.caulyLoader2 = null;
            }
            if (this.admizeLoader2 != null) {
                this.admizeLoader2.clearView();
                this.admizeLoader2 = null;
            }
            if (this.adFitLoader2 != null) {
                this.adFitLoader2.clearView();
                this.adFitLoader2 = null;
            }
            if (admobLoader2 != null) {
                admobLoader2.clearView();
                admobLoader2 = null;
            }
            if (adManagerLoader2 != null) {
                adManagerLoader2.clearView();
                adManagerLoader2 = null;
            }
            if (levelPlayLoader2 != null) {
                levelPlayLoader2.clearView();
                levelPlayLoader2 = null;
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * 광고 리소스 정리
     */
    @Override
    public void destroy() {
        try {
            LogUtils.d(getClass().getSimpleName() + ".destroy() start.");
            clearLoaders2();
            // The previous and current loaders each have their own try, so an exception in one
            // clearView still lets both references be set to null.
            if (this.previousLoader != null) {
                try {
                    this.previousLoader.clearView(); // 이전 레이아웃 완전 정리
                } catch (Exception exception) {
                }
                this.previousLoader = null;
            }
            if (this.currentLoader != null) {
                try {
                    this.currentLoader.clearView();
                } catch (Exception exception) {
                }
                this.currentLoader = null;
            }
            // Reset so that no later onReceived shows an ad on its own.
            setAdReloadShowing(false);
            // The provider is only set once loadAd got past its checks, so a view that never
            // started loading skips this step. Otherwise cancel and clear are called on the
            // bannerState of the view model under uniqueKey, the same key ConfigLoader used.
            if (this.getViewModelProvider() != null) {
                String uniqueKey = super.getUniqueKey();
                MediationViewModel mediationViewModel = this.getViewModelProvider().get(uniqueKey, MediationViewModel.class);
                mediationViewModel.bannerState.cancel();
                mediationViewModel.bannerState.clear();
            }
            LogUtils.d(getClass().getSimpleName() + ".destroy() end.");
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * 광고 일시중지
     */
    @Override
    public void pause() {
        try {
            // Each existing loader is paused, and adReloadShowing is cleared, so an ad that
            // arrives while paused is only marked loaded and is not shown.
            if (this.caulyLoader2 != null) {
                this.caulyLoader2.pause();
                setAdReloadShowing(false);
            }
            if (this.admizeLoader2 != null) {
                this.admizeLoader2.pause();
                setAdReloadShowing(false);
            }
            if (this.adFitLoader2 != null) {
                this.adFitLoader2.pause();
                setAdReloadShowing(false);
            }
            if (admobLoader2 != null) {
                admobLoader2.pause();
                setAdReloadShowing(false);
            }
            if (adManagerLoader2 != null) {
                adManagerLoader2.pause();
                setAdReloadShowing(false);
            }
            if (levelPlayLoader2 != null) {
                levelPlayLoader2.pause();
                setAdReloadShowing(false);
            }

            if (this.getViewModelProvider() != null) {
                String uniqueKey = super.getUniqueKey();
                MediationViewModel mediationViewModel = this.getViewModelProvider().get(uniqueKey, MediationViewModel.class);
                // The active flag of the shared banner state is switched off under the same
                // uniqueKey that ConfigLoader uses.
                mediationViewModel.bannerState.active.set(false);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * 광고 다시시작
     * - pause() 호출에 의해 중지되었던 API를 다시 동작시킴.
     */
    @Override
    public void resume() {
        try {
            // For any existing loader the flag is set true. Manual show() calls are then ignored
            // until the next onReceived, which clears the flag and displays the ad itself.
            if (this.caulyLoader2 != null) {
                this.caulyLoader2.resume();
                setAdReloadShowing(true);
            }
            if (this.admizeLoader2 != null) {
                this.admizeLoader2.resume();
                setAdReloadShowing(true);
            }
            if (this.adFitLoader2 != null) {
                this.adFitLoader2.resume();
                setAdReloadShowing(true);
            }
            if (admobLoader2 != null) {
                admobLoader2.resume();
                setAdReloadShowing(true);
            }
            if (adManagerLoader2 != null) {
                adManagerLoader2.resume();
                setAdReloadShowing(true);
            }
            if (levelPlayLoader2 != null) {
                levelPlayLoader2.resume();
                setAdReloadShowing(true);
            }

            if (this.getViewModelProvider() != null) {
                String uniqueKey = super.getUniqueKey();
                MediationViewModel mediationViewModel = this.getViewModelProvider().get(uniqueKey, MediationViewModel.class);
                // Marks the banner state active again and not stopped, reversing pause.
                mediationViewModel.bannerState.active.set(true);
                mediationViewModel.bannerState.stopped.set(false);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    public void show() {
        try {
            // Proceeds only for a loaded ad that is not already in reload-showing mode. For
            // example, adLoaded true with adReloadShowing false shows; adLoaded false, or
            // adReloadShowing true, returns at once.
            if (!this.adLoaded || this.adReloadShowing) {
                return;
            }
            LogUtils.i("DorviTiaMediationAdBannerView.show();");
            // show() is called on every loader that is still set, and each one sets
            // adReloadShowing, so later reloads display themselves in onReceived.
            if (this.caulyLoader2 != null) {
                this.caulyLoader2.show();
                this.setAdReloadShowing(true);
            }
            if (this.admizeLoader2 != null) {
                this.admizeLoader2.show();
                this.setAdReloadShowing(true);
            }
            if (this.adFitLoader2 != null) {
                this.adFitLoader2.show();
                this.setAdReloadShowing(true);
            }
            if (admobLoader2 != null) {
                admobLoader2.show();
                setAdReloadShowing(true);
            }
            if (adManagerLoader2 != null) {
                adManagerLoader2.show();
                setAdReloadShowing(true);
            }
            if (levelPlayLoader2 != null) {
                levelPlayLoader2.show();
                setAdReloadShowing(true);
            }
            // The layout swap runs only when a current loader exists, after the network loaders
            // have been told to show.
            if (this.currentLoader != null) {
                this.swapLayouts(); // 새 레이아웃으로 즉시 스왑
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            // A show failure goes through the shared listener, which tells the publisher, clears
            // the pending view and tries the next network.
            this.bannerListener.onFailedToShow(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to show ad.");
        }
    }

    public DorviTiaMediationAdBannerViewListener getDorviTiaMediationAdBannerViewListener() {
        return this.bannerViewListener;
    }

    public void setDorviTiaMediationAdBannerViewListener(DorviTiaMediationAdBannerViewListener listener) {
        this.bannerViewListener = listener;
        // The inherited validateConfig reports a bad config to the ad view's listener: hand it on.
        setDorviTiaMediationAdViewListener(listener == null ? null : new DorviTiaMediationAdViewListener() {
            // The adapter forwards loads and load failures unchanged and maps onAdClicked to the
            // banner listener's onClickAd; a null listener clears the ad-view listener too.
            @Override
            public void onAdLoaded() { listener.onAdLoaded(); }
            @Override
            public void onAdLoadFailed(int code, String message) { listener.onAdLoadFailed(code, message); }
            @Override
            public void onAdClicked() { listener.onClickAd(); }
        });
    }

    /**
     * Each call consumes one queue entry through loadMediation2. It is used both by the listener's
     * failure paths and by ConfigLoader after it rebuilds the queue.
     */
    static void retryMediation(DorviTiaMediationAdBannerView banner, LinkedList mediations) {
        banner.loadMediation2(mediations);
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    /**
     * Written by show, pause, resume, destroy and onReceived; see the field for what each value
     * does.
     */
    public void setAdReloadShowing(boolean adReloadShowing) {
        this.adReloadShowing = adReloadShowing;
    }

    /**
     * The Cauly adapter is referenced by class literal. Region and the first two geocoder values
     * are set before the load starts.
     */
    private void loadCaulyBanner2(String mediaUid, String publisherUid, String adTagId) {
        try {
            LogUtils.d("DorviTiaMediationAdBannerView.loadCaulyBanner(" + adTagId + ");");
            // Cauly 배너 광고 로드
            final Class cls = CaulyAdBannerPreLoader.class;
            this.caulyLoader2 = (IAdBannerLoader) cls.newInstance();
            if (this.caulyLoader2 != null) {
                this.caulyLoader2.setRegion(getRegion());
                this.caulyLoader2.setGeocoder(super.getGcoder()[0], super.getGcoder()[1]);
                // currentLoader is set before loadBanner, so show's swap and destroy can reach
                // this loader even while its load is still running.
                this.currentLoader = this.caulyLoader2;
                this.currentLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adTagId, COMMON_AD_SIZE.getAdSizeEnum(this.getDorvitiaAdSize().getSizeName()), backLayout, this.bannerListener);
            }
        } catch (Exception e) {
            // Any exception here, including one thrown by loadBanner, is logged and the next queue
            // entry is tried.
            ErrorLogger.log(e, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");
            retryMediation(DorviTiaMediationAdBannerView.this, mediations);
        }
    }

    /**
     * The Admize adapter is looked up by class name, so when that module is absent,
     * ClassNotFoundException lands in the catch and the next entry is tried. Both the media and
     * publisher uids from the entry's extension go to the loader.
     */
    public final void loadAdmizeBanner2(String mediaUid, String publisherUid, String adTagId) {
        try {
            LogUtils.d("DorviTiaMediationAdBannerView.loadAdmizeBanner(" + adTagId + ");");
            // Admize 배너 광고 로드
            final Class cls = Class.forName("net.dorvitia.sdk.admize.adapter.AdmizeAdBannerPreLoader");
            this.admizeLoader2 = (IAdBannerLoader) cls.newInstance();
            if (this.admizeLoader2 != null) {
                this.admizeLoader2.setMediaUid(mediaUid);
                this.admizeLoader2.setPublisherUid(publisherUid);
                this.currentLoader = this.admizeLoader2;
                this.currentLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adTagId, COMMON_AD_SIZE.getAdSizeEnum(this.getDorvitiaAdSize().getSizeName()), backLayout, this.bannerListener);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.admize.adapter:admize-sdk dependency found. Please check build.gradle. ");
            retryMediation(DorviTiaMediationAdBannerView.this, mediations);
        }
    }

    /**
     * The AdFit adapter is looked up by class name. Neither mediaUid nor publisherUid is passed to
     * it, and the ad unit alone selects the ad.
     */
    private void loadAdFitBanner2(String mediaUid, String publisherUid, String adTagId) {
        try {
            LogUtils.d("DorviTiaMediationAdBannerView.loadAdFitBanner(" + adTagId + ");");
            // Adfit 배너 광고 로드
            final Class cls = Class.forName("net.dorvitia.sdk.adfit.adapter.AdFitAdBannerPreLoader");
            this.adFitLoader2 = (IAdBannerLoader) cls.newInstance();
            if (this.adFitLoader2 != null) {
                this.currentLoader = this.adFitLoader2;
                this.currentLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adTagId, COMMON_AD_SIZE.getAdSizeEnum(this.getDorvitiaAdSize().getSizeName()), backLayout, this.bannerListener);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.adfit.adapter:adfit-sdk dependency found. Please check build.gradle. ");
            retryMediation(DorviTiaMediationAdBannerView.this, mediations);
        }
    }

    /**
     * AdMob uses the entry's first extension value as its app id; the adaptive anchor width also
     * goes to the loader.
     */
    private void loadAdmobBanner2(String mediaUid, String publisherUid, String adTagId) {
        try {
            LogUtils.d("DorviTiaMediationAdBannerView.loadAdmobBanner(" + mediaUid + ", " + adTagId + ");");
            // Admob 배너 광고 로드
            final Class cls = AdmobAdBannerPreLoader.class;
            admobLoader2 = (IAdBannerLoader) cls.newInstance();
            if (admobLoader2 != null) {
                // Before the loader starts, mediaUid is written through CommonUtil.setMetaData
                // under the APPLICATION_ID key. When the entry has no extension, that value is the
                // empty string.
                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", mediaUid);
                admobLoader2.setAdaptiveAnchorWidth(adaptiveAnchorWidth2);
                currentLoader = admobLoader2;
                currentLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adTagId, COMMON_AD_SIZE.getAdSizeEnum(this.getDorvitiaAdSize().getSizeName()), backLayout, this.bannerListener);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
            retryMediation(DorviTiaMediationAdBannerView.this, mediations);
        }
    }

    /**
     * Ad Manager follows the same steps as AdMob, including the APPLICATION_ID meta-data and the
     * anchor width, and shares its failure message.
     */
    private void loadAdManagerBanner2(String mediaUid, String publisherUid, String adTagId) {
        try {
            LogUtils.d("DorviTiaMediationAdBannerView.loadAdManagerBanner(" + mediaUid + ", " + adTagId + ");");
            // AdManager 배너 광고 로드
            final Class cls = AdManagerAdBannerPreLoader.class;
            adManagerLoader2 = (IAdBannerLoader) cls.newInstance();
            if (adManagerLoader2 != null) {
                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", mediaUid);
                adManagerLoader2.setAdaptiveAnchorWidth(adaptiveAnchorWidth2);
                currentLoader = adManagerLoader2;
                currentLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adTagId, COMMON_AD_SIZE.getAdSizeEnum(this.getDorvitiaAdSize().getSizeName()), backLayout, this.bannerListener);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
            retryMediation(DorviTiaMediationAdBannerView.this, mediations);
        }
    }

    private void loadLevelPlayBanner2(String mediaUid, String publisherUid, String adTagId) {
        try {
            // A null mediaUid fails through the shared listener, which moves on to the next entry.
            // The empty string that loadMediation2 passes for a missing extension is not null and
            // goes on to load.
            if (mediaUid == null) {
                this.bannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "levelPlay appKey value is not valid.");
                return;
            }
            LogUtils.d("DorviTiaMediationAdView.loadLevelPlayBanner(" + mediaUid + ", " + adTagId + ");");
            // LevelPlay 배너 광고 로드
            final Class cls = Class.forName("net.dorvitia.sdk.levelplay.adapter.LevelPlayAdBannerPreLoader");
            this.levelPlayLoader2 = (IAdBannerLoader) cls.newInstance();
            if (this.levelPlayLoader2 != null) {
                // The entry's mediaUid goes into setPublisherUid, and placementName2 goes into
                // setMediaUid.
                this.levelPlayLoader2.setPublisherUid(mediaUid);
                this.levelPlayLoader2.setMediaUid(this.placementName2);
                this.levelPlayLoader2.setAdaptiveAnchorWidth(adaptiveAnchorWidth2);
                this.currentLoader = this.levelPlayLoader2;
                this.currentLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adTagId, COMMON_AD_SIZE.getAdSizeEnum(this.getDorvitiaAdSize().getSizeName()), backLayout, this.bannerListener);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.levelplay.adapter:levelplay-sdk dependency found. Please check build.gradle. ");
            retryMediation(DorviTiaMediationAdBannerView.this, mediations);
        }
    }

    /**
     * Takes one entry per call and starts at most one network load. A network that later fails,
     * times out or is rejected calls back here through retryMediation, so the queue is drained
     * until one load succeeds or it is empty.
     */
    private void loadMediation2(LinkedList mediations) {
        // 지정한 mediation 목록을 사용해서 처리
        // 재시도 시에도 이 함수를 사용.
        ResMediation mediation = (ResMediation) mediations.poll();
        // An empty queue ends the round: the publisher gets onAdLoadFailed, adLoaded goes false
        // and destroy releases every loader.
        if (mediation == null) {
            LogUtils.d("No ad mediation network found.");
            this.bannerViewListener.onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "No ad mediation network found.");
            this.setAdLoaded(false);
            this.destroy();
        } else {
            // All three default to empty strings, and each branch fills only what its network
            // uses.
            String mediaUid = "";
            String publisherUid = "";
            String adTagId = "";

            // The entry's type, lowercased, is compared for equality with the default mediation
            // type resource string; any other type takes the else branch below.
            if (mediation.getType().toLowerCase().equals(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.mediation_type_default))) {
                LogUtils.i("실행할 광고 네트워크: " + mediation.getNetwork() + " 실행할 광고 네트워크 타입: " + mediation.getType());
                // Network names are matched with contains on the lowercased name, and the first
                // matching check wins. For example, with queue [cauly, adfit] and size
                // BANNER250x250, cauly is rejected, the listener retries, and adfit is then polled
                // and loaded.
                if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_cauly))) {
                    // Every network in this branch except AdFit is skipped for BANNER250x250.
                    if (this.getDorvitiaAdSize() != DORVITIA_AD_SIZE.BANNER250x250) {
                        adTagId = mediation.getAd_unit();
                        this.loadCaulyBanner2(mediaUid, publisherUid, adTagId);
                    } else {
                        // The size rejection goes through the shared listener's onFailedToLoad,
                        // which clears the pending view and polls the next entry.
                        this.bannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + this.getDorvitiaAdSize().getSizeName() + " is not valid for " + mediation.getNetwork() + ".");
                    }
                } else if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_adfit))) {
                    // AdFit needs only the ad unit and accepts every size, including
                    // BANNER250x250.
                    adTagId = mediation.getAd_unit();
                    this.loadAdFitBanner2(mediaUid, publisherUid, adTagId);
                } else if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admize))) {
                    if (this.getDorvitiaAdSize() != DORVITIA_AD_SIZE.BANNER250x250) {
                        // extension1 and extension2 become the media and publisher uids, or empty
                        // strings when the entry has no extension.
                        mediaUid = mediation.getExtension() == null ? "" : mediation.getExtension().getExtension1();
                        publisherUid = mediation.getExtension() == null ? "" : mediation.getExtension().getExtension2();
                        adTagId = mediation.getAd_unit();
                        loadAdmizeBanner2(mediaUid, publisherUid, adTagId);
                    } else {
                        this.bannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + this.getDorvitiaAdSize().getSizeName() + " is not valid for " + mediation.getNetwork() + ".");
                    }
                } else if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admob))) {
                    if (this.getDorvitiaAdSize() != DORVITIA_AD_SIZE.BANNER250x250) {
                        mediaUid = mediation.getExtension() == null ? "" : mediation.getExtension().getExtension1();
                        adTagId = mediation.getAd_unit();
                        this.loadAdmobBanner2(mediaUid, publisherUid, adTagId);
                    } else {
                        this.bannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + this.getDorvitiaAdSize().getSizeName() + " is not valid for " + mediation.getNetwork() + ".");
                    }
                } else if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admanager))) {
                    if (this.getDorvitiaAdSize() != DORVITIA_AD_SIZE.BANNER250x250) {
                        mediaUid = mediation.getExtension() == null ? "" : mediation.getExtension().getExtension1();
                        adTagId = mediation.getAd_unit();
                        this.loadAdManagerBanner2(mediaUid, publisherUid, adTagId);
                    } else {
                        this.bannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + this.getDorvitiaAdSize().getSizeName() + " is not valid for " + mediation.getNetwork() + ".");
                    }
                } else if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_levelplay))) {
                    if (this.getDorvitiaAdSize() != DORVITIA_AD_SIZE.BANNER250x250) {
                        mediaUid = mediation.getExtension() == null ? "" : mediation.getExtension().getExtension1();
                        adTagId = mediation.getAd_unit();
                        this.loadLevelPlayBanner2(mediaUid, publisherUid, adTagId);
                    } else {
                        this.bannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + this.getDorvitiaAdSize().getSizeName() + " is not valid for " + mediation.getNetwork() + ".");
                    }
                } else {
                    LogUtils.w("Invalid mediation info found with name " + mediation.getNetwork());
                    // An unknown network name is skipped by polling the next entry straight away;
                    // an empty queue then ends in the failure path above.
                    loadMediation2(mediations);
                }
            } else {
                // For a non-default type, only Admize is loaded, with no size check; every other
                // network is skipped.
                LogUtils.i("실행할 광고 네트워크: " + mediation.getNetwork() + " 실행할 광고 네트워크 타입: " + mediation.getType());
                if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admize))) {
                    mediaUid = mediation.getExtension() == null ? "" : mediation.getExtension().getExtension1();
                    publisherUid = mediation.getExtension() == null ? "" : mediation.getExtension().getExtension2();
                    adTagId = mediation.getAd_unit();
                    loadAdmizeBanner2(mediaUid, publisherUid, adTagId);
                } else {
                    LogUtils.w("Invalid mediation info found with name " + mediation.getNetwork());
                    // Same skip as above: the next entry is polled at once.
                    loadMediation2(mediations);
                }
            }
        }
    }
}
