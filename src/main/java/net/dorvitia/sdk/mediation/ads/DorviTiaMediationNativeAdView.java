/*
 * Hosts a native ad filled by a waterfall of mediation entries, either bound into the caller's
 * layout through a binder or drawn from a preset template. loadAdWithBinder or loadAdWithTemplate
 * checks the inputs, builds the config request and an internal listener, then runs a config loader
 * on the main thread; that loader stores the server config and, on each reload tick, refills
 * mediationQueue and calls loadMediation. loadMediation polls one entry, creates the matching
 * network loader and starts it; a failure reported to the internal listener polls the next entry,
 * and an empty queue reports failure and calls destroy. show() displays the loaded loaders and
 * retires the one shown before, while pause, resume and destroy also update the BannerState held
 * by the view model keyed by viewModelKey.
 */
package net.dorvitia.sdk.mediation.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedList;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.obfuscated.BannerState;
import net.dorvitia.obfuscated.ErrorLogger;
import net.dorvitia.obfuscated.ExceptionLogger;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.R;
import androidx.lifecycle.ViewModelStoreOwner;
import net.dorvitia.sdk.admob.adapter.AdManagerAdNativeCustomBindingLoader;
import net.dorvitia.sdk.admob.adapter.AdManagerAdNativeTemplateLoader;
import net.dorvitia.sdk.admob.adapter.AdmobAdNativeCustomBindingLoader;
import net.dorvitia.sdk.admob.adapter.AdmobAdNativeTemplateLoader;
import net.dorvitia.sdk.core.DeviceInfo;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdNativeAdListener;
import net.dorvitia.sdk.core.interfaces.INativeCustomBindingLoader;
import net.dorvitia.sdk.core.interfaces.INativeTemplateLoader;
import net.dorvitia.sdk.core.utils.CommonUtil;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediation;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

/**
 * Implements OnLayoutChangeListener only to log bounds; initView registers this view as its own
 * listener.
 */
public class DorviTiaMediationNativeAdView extends LinearLayout implements View.OnLayoutChangeListener {

    // Admob 관련 객체들
    public INativeTemplateLoader admobTemplateLoader;
    /**
     * Each network has one template loader field and one custom loader field. loadMediation
     * overwrites the field of the polled network, and show, resume, pause and clearLoaders act on
     * every non-null field of the current mode.
     */
    public INativeCustomBindingLoader admobCustomLoader;

    // Ad Manager 관련 객체들
    public INativeTemplateLoader adManagerTemplateLoader;
    public INativeCustomBindingLoader adManagerCustomLoader;

    // LevelPlay 관련 객체들
    public INativeTemplateLoader levelPlayTemplateLoader;
    public INativeCustomBindingLoader levelPlayCustomLoader;

    /**
     * Both load entry points return early while this is null; the internal listeners call it
     * without a null check.
     */
    public DorviTiaMediationNativeAdViewListener adListener;
    public DorviTiaMediationNativeTemplateStyle templateStyle;

    /**
     * Latitude sits at index 0 and longitude at index 1; getGcoder returns this same array, so a
     * caller's writes change the stored values.
     */
    public final double[] geocoder = new double[2];
    public String region;
    /**
     * Required by both load entry points; it is sent in the config request, keys the stored
     * preferences, and is given to levelplay loaders as their media uid.
     */
    public String placementUid;

    /**
     * The container that template loaders draw into, found inside the layout inflated by initView.
     */
    public RelativeLayout parentView;
    /**
     * Written into the NATIVE_AD_DEBUGGER_ENABLED meta-data before each admob and ad manager load;
     * the levelplay branches do not use it.
     */
    public boolean debugEnabled;

    // Custom Binding
    public boolean customBindingMode;
    public DorviTiaNativeAdBinder binder;
    /**
     * customLayout and adView are two inflations of the binder's layout. A new custom load binds
     * into adView, and promoteCustomLoader swaps the two after show, so the next load fills the
     * view that is not on screen.
     */
    public View customLayout;

    // Native Custom Ad은 view에 바인딩 필요하므로 layout 변수 별도 생성.
    public View adView;

    // Native Template 관련 객체들
    public DORVITIA_NATIVE_TEMPLATE template;

    /**
     * Raw LinkedList of ResMediation entries. The config loaders replace it each round, and
     * loadMediation and the failure callbacks poll it, so each entry is tried at most once per
     * round.
     */
    public LinkedList mediationQueue;

    // ViewModel 관련 객체들
    public ViewModelProvider viewModelProvider;
    /**
     * Selects this view's MediationViewModel from the activity-scoped provider; initView derives
     * it from hashCode.
     */
    public String viewModelKey;

    // Reload 관련 상태 변수들
    public INativeTemplateLoader currentTemplateLoader;
    public INativeCustomBindingLoader pendingLoader;
    /**
     * pendingLoader is the custom loader whose load is in flight or loaded but not yet shown;
     * activeLoader is the one shown last. show promotes pending to active and clears the active
     * loader it replaces.
     */
    public INativeCustomBindingLoader activeLoader;
    /**
     * Template counterpart: currentTemplateLoader is set when a template load starts, and show
     * moves it here, clearing the loader it replaces.
     */
    public INativeTemplateLoader previousTemplateLoader;

    /**
     * Each load entry point builds a new listener, and it is passed to every loader, so network
     * results come back through this view.
     */
    public IAdNativeAdListener nativeAdListener;

    // 광고 표시 및 로드 상태
    public boolean customAdReloadShowing;
    /**
     * The ReloadShowing flags mean an ad of that mode is on screen. show and resume set them and
     * pause and destroy clear them; while a flag is set, a newly loaded ad is shown at once by
     * onAdLoaded.
     */
    public boolean templateAdReloadShowing;
    public boolean customAdLoaded;
    /**
     * Set true by a successful load and set false only when the queue runs out; show does nothing
     * until the flag for its mode is true.
     */
    public boolean templateAdLoaded;

    public DorviTiaMediationNativeAdView(Context context) {
        super(context);
        LogUtils.d(getClass().getName() + "(" + context + "); called.");
        initView();
    }

    public DorviTiaMediationNativeAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LogUtils.d(getClass().getName() + "(" + context + "), " + attrs + "); called.");
        initView();
        // getString yields null for an attribute missing from XML, which makes the load entry
        // points stop at the placementUid check; missing coordinates become 0.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DorviTiaMediationNativeAdView);
        setPlacementUid(typedArray.getString(R.styleable.DorviTiaMediationNativeAdView_placementUid));
        setRegion(typedArray.getString(R.styleable.DorviTiaMediationNativeAdView_region));
        setGeocoder(typedArray.getFloat(R.styleable.DorviTiaMediationNativeAdView_latitude, 0), typedArray.getFloat(R.styleable.DorviTiaMediationNativeAdView_longitude, 0));
        // Release styleable
        typedArray.recycle();
    }

    /**
     * Tries one entry per call. It polls the head of the queue, and if the entry's type equals the
     * native type string and its network names one of the three networks, it starts that network's
     * loader. The result comes back through nativeAdListener, whose failure callbacks call this
     * method again for the next entry. Entries that cannot be started are skipped by calling this
     * method again directly.
     */
    public final void loadMediation(LinkedList queue) {
        ResMediation mediation = (ResMediation) queue.poll();
        if (mediation != null) {
            if (mediation.getType().toLowerCase().equals(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.mediation_type_native))) {
                LogUtils.i("실행할 광고 네트워크: " + mediation.getNetwork() + " 실행할 광고 네트워크 타입: " + mediation.getType());
                // Networks are checked with contains in the order admob, admanager, levelplay, so
                // a name containing more than one of these strings goes to the first match.
                if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admob))) {
                    if (customBindingMode) {
                        String nativeAdAppId = "";
                        // The entry's extension1 supplies the application ID; it stays at its
                        // initial value when the entry has no extension.
                        if (mediation.getExtension() != null) {
                            nativeAdAppId = mediation.getExtension().getExtension1();
                        }
                        String adUnit = mediation.getAd_unit();
                        // If creating or starting the loader throws an Exception, the catch logs
                        // it and moves on to the next queued entry.
                        try {
                            // admob 네이티브 광고 커스텀로더 초기화
                            LogUtils.d("DorviTiaMediationNativeAdView.loadAdmobNativeCustom(" + adUnit + ");");
                            admobCustomLoader = AdmobAdNativeCustomBindingLoader.class.newInstance();
                            if (admobCustomLoader != null) {
                                // The app ID and debugger flag are written under the mobile ads
                                // SDK meta-data keys before each load, so each entry's ID replaces
                                // the one written for the previous entry.
                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", nativeAdAppId);
                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.flag.NATIVE_AD_DEBUGGER_ENABLED", debugEnabled);
                                // adView 에 바인딩하여 로드.
                                pendingLoader = admobCustomLoader;
                                // pendingLoader is set before the load starts so the failure
                                // callbacks can clear it. The ad binds into adView and leaves
                                // customLayout alone.
                                admobCustomLoader.loadNativeWithCustomBinding(getContext(), adUnit, this, adView, binder.convertCoreNativeAdBindingHelper(), nativeAdListener);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                            loadMediation(mediationQueue);
                        }
                    } else {
                        String nativeAdAppId = "";
                        if (mediation.getExtension() != null) {
                            nativeAdAppId = mediation.getExtension().getExtension1();
                        }
                        String adUnit = mediation.getAd_unit();
                        try {
                            // admob 네이티브 광고 템플릿로더 초기화
                            LogUtils.d("DorviTiaMediationNativeAdView.loadAdmobNativeTemplate(" + adUnit + ");");
                            admobTemplateLoader = AdmobAdNativeTemplateLoader.class.newInstance();
                            if (admobTemplateLoader != null) {

                                // Set before the load so the failure callbacks can clear this
                                // loader and show can retire the one shown earlier.
                                currentTemplateLoader = admobTemplateLoader;

                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", nativeAdAppId);
                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.flag.NATIVE_AD_DEBUGGER_ENABLED", debugEnabled);
                                // The styled overload is used only when a templateStyle has been
                                // set; otherwise the same call is made without a style.
                                if (templateStyle != null) {
                                    admobTemplateLoader.loadNative(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, parentView, DORVITIA_NATIVE_TEMPLATE.convertCoreNativeTemplateEnum(template), templateStyle.convertToCoreNativeTemplateStyle(), nativeAdListener);
                                } else {
                                    admobTemplateLoader.loadNative(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, parentView, DORVITIA_NATIVE_TEMPLATE.convertCoreNativeTemplateEnum(template), nativeAdListener);
                                }
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                            loadMediation(mediationQueue);
                        }
                    }
                } else if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admanager))) {
                    if (customBindingMode) {
                        String nativeAdAppId = "";
                        if (mediation.getExtension() != null) {
                            nativeAdAppId = mediation.getExtension().getExtension1();
                        }
                        String adUnit = mediation.getAd_unit();
                        try {
                            // ad manager 네이티브 광고 커스텀로더 초기화
                            LogUtils.d("DorviTiaMediationNativeAdView.loadAdManagerNativeCustom(" + adUnit + ");");
                            adManagerCustomLoader = AdManagerAdNativeCustomBindingLoader.class.newInstance();
                            if (adManagerCustomLoader != null) {
                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", nativeAdAppId);
                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.flag.NATIVE_AD_DEBUGGER_ENABLED", debugEnabled);
                                // adView 에 바인딩하여 로드.
                                pendingLoader = adManagerCustomLoader;
                                adManagerCustomLoader.loadNativeWithCustomBinding(getContext(), adUnit, this, adView, binder.convertCoreNativeAdBindingHelper(), nativeAdListener);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                            loadMediation(mediationQueue);
                        }
                    } else {
                        String nativeAdAppId = "";
                        if (mediation.getExtension() != null) {
                            nativeAdAppId = mediation.getExtension().getExtension1();
                        }
                        String adUnit = mediation.getAd_unit();
                        try {
                            // ad manager 네이티브 광고 템플릿로더 초기화
                            LogUtils.d("DorviTiaMediationNativeAdView.loadAdManagerNative(" + adUnit + ");");
                            adManagerTemplateLoader = AdManagerAdNativeTemplateLoader.class.newInstance();
                            if (adManagerTemplateLoader != null) {

                                currentTemplateLoader = adManagerTemplateLoader;

                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", nativeAdAppId);
                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.flag.NATIVE_AD_DEBUGGER_ENABLED", debugEnabled);
                                if (templateStyle != null) {
                                    adManagerTemplateLoader.loadNative(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, parentView, DORVITIA_NATIVE_TEMPLATE.convertCoreNativeTemplateEnum(template), templateStyle.convertToCoreNativeTemplateStyle(), nativeAdListener);
                                } else {
                                    adManagerTemplateLoader.loadNative(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, parentView, DORVITIA_NATIVE_TEMPLATE.convertCoreNativeTemplateEnum(template), nativeAdListener);
                                }
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                            loadMediation(mediationQueue);
                        }
                    }
                } else if (mediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_levelplay))) {
                    if (customBindingMode) {
                        String appKey = "";
                        if (mediation.getExtension() != null) {
                            appKey = mediation.getExtension().getExtension1();
                        }
                        String adUnit = mediation.getAd_unit();
                        try {
                            // Only an extension whose extension1 is null reaches the else branch.
                            // That branch calls nativeAdListener.onAdLoadFailed, which reports the
                            // error, clears any pending loader and goes on to the next entry.
                            if (appKey != null) {
                                LogUtils.d("DorviTiaMediationNativeAdView.loadLevelPlayNativeCustom(" + appKey + ", " + adUnit + ");");
                                // The adapter class is found by name, so a missing levelplay
                                // adapter throws ClassNotFoundException and the catch skips to the
                                // next entry.
                                Class<?> levelPlayCustomLoaderClass = Class.forName("net.dorvitia.sdk.levelplay.adapter.LevelPlayAdNativeCustomBindingLoader");
                                levelPlayCustomLoader = (INativeCustomBindingLoader) levelPlayCustomLoaderClass.newInstance();
                                if (levelPlayCustomLoader != null) {
                                    // adView 에 바인딩하여 로드.
                                    levelPlayCustomLoader.setPublisherUid(appKey);
                                    // The app key goes in as the publisher uid and this view's
                                    // placementUid as the media uid, both before the load starts.
                                    levelPlayCustomLoader.setMediaUid(placementUid);
                                    pendingLoader = levelPlayCustomLoader;
                                    levelPlayCustomLoader.loadNativeWithCustomBinding(getContext(), adUnit, this, adView, binder.convertCoreNativeAdBindingHelper(), nativeAdListener);
                                }
                            } else {
                                nativeAdListener.onAdLoadFailed(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "levelPlay appKey value is not valid.");
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e, "net.dorvitia.sdk.levelplay.adapter.adapter:levelplay-sdk dependency found. Please check build.gradle. ");
                            loadMediation(mediationQueue);
                        }
                    } else {
                        String appKey = "";
                        if (mediation.getExtension() != null) {
                            appKey = mediation.getExtension().getExtension1();
                        }
                        String adUnit = mediation.getAd_unit();
                        try {
                            // Same rule as the custom branch: a null app key is reported through
                            // the template listener, which moves on to the next entry.
                            if (appKey != null) {
                                LogUtils.d("DorviTiaMediationNativeAdView.loadLevelPlayNativeTemplate(" + appKey + ", " + adUnit + ");");
                                Class<?> levelPlayTemplateLoaderClass = Class.forName("net.dorvitia.sdk.levelplay.adapter.LevelPlayAdNativeTemplateLoader");
                                levelPlayTemplateLoader = (INativeTemplateLoader) levelPlayTemplateLoaderClass.newInstance();
                                if (levelPlayTemplateLoader != null) {

                                    currentTemplateLoader = levelPlayTemplateLoader;

                                    levelPlayTemplateLoader.setPublisherUid(appKey);
                                    levelPlayTemplateLoader.setMediaUid(placementUid);
                                    if (templateStyle != null) {
                                        levelPlayTemplateLoader.loadNative(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, parentView, DORVITIA_NATIVE_TEMPLATE.convertCoreNativeTemplateEnum(template), templateStyle.convertToCoreNativeTemplateStyle(), nativeAdListener);
                                    } else {
                                        levelPlayTemplateLoader.loadNative(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adUnit, parentView, DORVITIA_NATIVE_TEMPLATE.convertCoreNativeTemplateEnum(template), nativeAdListener);
                                    }
                                }
                            } else {
                                nativeAdListener.onAdLoadFailed(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "levelPlay appKey value is not valid.");
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e, "No net.dorvitia.sdk.levelplay.adapter:levelplay-sdk dependency found. Please check build.gradle. ");
                            loadMediation(mediationQueue);
                        }
                    }
                } else {
                    LogUtils.w("Invalid mediation info found with name " + mediation.getNetwork());
                    // A native entry that names none of the three networks is skipped.
                    loadMediation(queue);
                }
            } else {
                // An entry of another type is skipped too.
                loadMediation(queue);
            }

        } else {
            // The queue is used up: adListener gets MEDIATION_NETWORK_ERROR, the mode's loaded
            // flag is cleared so show refuses, and destroy releases the loaders and the
            // BannerState.
            LogUtils.d("No ad mediation network found.");
            adListener.onNativeAdFailedToLoad(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "No ad mediation network found.");
            if (customBindingMode) {
                setCustomAdLoaded(false);
            } else {
                setTemplateAdLoaded(false);
            }
            destroy();
        }
    }

    /**
     * Returns true when the response cannot be used, after it has reported INTERNAL_ERROR to the
     * listener; callers stop on true. It checks, in order, the type, timeout_sec above 0, a
     * non-empty mediations list, and at least one entry with both network and ad unit present.
     * Example: of three entries, two lack ad_unit, so errorCount is 2 of 3 and it returns false;
     * all three entries stay in the stored list.
     */
    public final boolean validateConfig(Object response) {
        if (!(response instanceof ResMediationAdConfig)) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            getDorviTiaMediationNativeAdViewListener().onNativeAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            return true; // return error check result: true
        }
        ResMediationAdConfig adConfig = (ResMediationAdConfig) response;
        if (adConfig.getTimeout_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            getDorviTiaMediationNativeAdViewListener().onNativeAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            return true; // return error check result: true
        }
        if (adConfig.getMediations() == null || adConfig.getMediations().isEmpty()) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. mediations are null.");
            getDorviTiaMediationNativeAdViewListener().onNativeAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. Mediations are null.");
            return true; // return error check result: true
        }
        // Each continue ensures an entry missing both network and ad unit is counted once, so
        // errorCount never exceeds the list size.
        int errorCount = 0;
        for (ResMediation mediation : adConfig.getMediations()) {
            if (mediation.getNetwork() == null || mediation.getNetwork().isEmpty()) {
                errorCount++;
                continue;
            }
            if (mediation.getAd_unit() == null || mediation.getAd_unit().isEmpty()) {
                errorCount++;
                continue;
            }
        }
        // 모든 mediation 정보가 유효하지 않을 때만 에러
        if (adConfig.getMediations().size() == errorCount) {
            getDorviTiaMediationNativeAdViewListener().onNativeAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. Mediations are not valid.");
            return true;
        }
        return false;
    }

    /**
     * Inflates the internal layout without attaching it and then adds it, sets full width with
     * horizontal centering, and registers the layout listener.
     */
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dorvitia_mediation_ad_view, this, false);
        addView(view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        setLayoutParams(params);
        addOnLayoutChangeListener(this);
        // Because the key comes from this instance's hashCode, separate views in one activity
        // normally get separate MediationViewModels from the shared store.
        parentView = findViewById(R.id.parentView);

        // Generate view model key.
        viewModelKey = hashCode() + "_adwkey";
    }

    /**
     * Releases the current mode's loaders, then the last shown template and custom loaders, clears
     * the showing flags, and cancels and clears the BannerState. The loaded flags are not touched
     * here.
     */
    public void destroy() {
        LogUtils.d(getClass().getSimpleName() + ".destroy() start.");

        clearLoaders();

        // previousTemplateLoader and activeLoader may be loaders that clearLoaders has just
        // cleared; their second clearAd is wrapped so an exception there is ignored.
        if (previousTemplateLoader != null) {
            try {
                previousTemplateLoader.clearAd();
            } catch (Exception ignored) {
            }
            previousTemplateLoader = null;
        }
        currentTemplateLoader = null;

        if (activeLoader != null) {
            try {
                activeLoader.clearAd();
            } catch (Exception ignored) {
            }
            activeLoader = null;
        }
        pendingLoader = null;

        setTemplateAdReloadShowing(false);
        setCustomAdReloadShowing(false);
        // The provider stays null until a load entry point reaches setViewModelProvider, and
        // without it there is no BannerState to stop.
        if (getViewModelProvider() != null) {
            MediationViewModel viewModel = getViewModelProvider().get(viewModelKey, MediationViewModel.class);
            BannerState bannerState = viewModel.bannerState;
            bannerState.cancel();
            bannerState.clear();
        }
        LogUtils.d(getClass().getSimpleName() + ".destroy() end.");
    }

    public void setDorviTiaMediationNativeAdViewListener(DorviTiaMediationNativeAdViewListener listener) {
        this.adListener = listener;
    }

    public DorviTiaMediationNativeAdViewListener getDorviTiaMediationNativeAdViewListener() {
        return adListener;
    }

    public DORVITIA_NATIVE_TEMPLATE getDorvitiaNativeTemplate() {
        return template;
    }

    public void setTemplateStyle(DorviTiaMediationNativeTemplateStyle style) {
        this.templateStyle = style;
    }

    public DorviTiaMediationNativeTemplateStyle getTemplateStyle() {
        return this.templateStyle;
    }

    /**
     * @deprecated use {@link #setGeocoder(double, double)}
     */
    @Deprecated
    public void setGcoder(double lat, double lng) {
        setGeocoder(lat, lng);
    }

    public void setGeocoder(double lat, double lng) {
        geocoder[0] = lat;
        geocoder[1] = lng;
    }

    public double[] getGcoder() {
        return geocoder;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return this.region;
    }

    public void setPlacementUid(String placementUid) {
        this.placementUid = placementUid;
    }

    public String getPlacementUid() {
        return this.placementUid;
    }

    public RelativeLayout getParentView() {
        return this.parentView;
    }

    /**
     * AdMob 네이티브 광고 디버거 활성화 여부 설정.
     */
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }


    /**
     * Native Ad를 로드합니다. 변수로 할당한 binder를 통해 새로운 adView의 동적 생성까지 수행합니다.
     *
     * @param binder AdView 생성에 필요한 DorviTiaNativeAdBinder 객체
     */
    public void loadAdWithBinder(DorviTiaNativeAdBinder binder) {
        // Mode and binder are stored before the checks, so even a call that returns early switches
        // show, pause and resume to custom mode.
        customBindingMode = true;
        this.binder = binder;
        if (binder == null) {
            LogUtils.e("DorviTiaNativeAdBinder is required for custom binding.");
            return;
        }

        if (getPlacementUid() == null || getPlacementUid().isEmpty()) {
            LogUtils.e("placementUid is required. Please set placementUid in xml or MainActivity.");
            return;
        }


        if (getDorviTiaMediationNativeAdViewListener() == null) {
            LogUtils.e("DorviTiaMediationNativeAdViewListener is required. Please set DorviTiaMediationNativeAdViewListener in MainActivity.");
            return;
        }

        // Two separate inflations of the same layout give the pair that promoteCustomLoader swaps.
        // With a null root, the layout's root layout params are not applied.
        customLayout = LayoutInflater.from(getContext()).inflate(binder.getLayoutId(), null);
        adView = LayoutInflater.from(getContext()).inflate(binder.getLayoutId(), null);

        if (customLayout == null) {
            LogUtils.e("customLayout is required for custom binding.");
            return;
        }

        try {
            nativeAdListener = new IAdNativeAdListener() {
                @Override
                public void onAdLoaded(ResponseInfo responseInfo) {
                    LogUtils.d("DorviTiaMediationNativeAdView.onAdLoaded();");
                    // A reload that finishes while an ad is showing is displayed at once: clearing
                    // the flag lets show past its already-showing check, and show then promotes
                    // the new loader.
                    setCustomAdLoaded(true);
                    if (customAdReloadShowing) {
                        setCustomAdReloadShowing(false);
                        show();
                    }
                    adListener.onNativeAdLoaded();
                }

                @Override
                public void onAdShowFailed(int errorCode, String errorMessage) {
                    LogUtils.d("DorviTiaMediationNativeAdView.onAdShowFailed(" + errorCode + ", " + errorMessage + ");");
                    adListener.onNativeAdShowFailed(errorCode, errorMessage);
                    // Only the in-flight loader is cleared; activeLoader, the ad last shown, stays
                    // in place while the next entry is tried.
                    if (pendingLoader != null) {
                        try {
                            pendingLoader.clearAd();
                        } catch (Exception ignored) {
                        }
                        pendingLoader = null;
                    }
                    // Continues with whatever is left in mediationQueue; once it is empty,
                    // loadMediation reports failure and calls destroy.
                    loadMediation(mediationQueue);
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMessage) {
                    LogUtils.d("DorviTiaMediationNativeAdView.onFailedToLoad(" + errorCode + ", " + errorMessage + ");");
                    adListener.onNativeAdFailedToLoad(errorCode, errorMessage);
                    if (pendingLoader != null) {
                        try {
                            pendingLoader.clearAd();
                        } catch (Exception ignored) {
                        }
                        pendingLoader = null;
                    }
                    loadMediation(mediationQueue);
                }

                @Override
                public void onAdClicked() {
                    LogUtils.d("DorviTiaMediationNativeAdView.onAdClicked();");
                    adListener.onNativeAdClicked();
                }

                @Override
                public void onAdClosed() {
                    LogUtils.d("DorviTiaMediationNativeAdView.onAdClosed();");
                    // clearLoaders nulls the per-network fields of this mode; activeLoader and
                    // pendingLoader keep their references until destroy or the next promotion.
                    clearLoaders();
                    adListener.onNativeAdClosed();
                }
            };

            ReqMediationAdConfig reqModel = new ReqMediationAdConfig();

            LogUtils.d("placementUid: " + placementUid + ", publisherUid: " + DorviTiaInitializer.publisherUid);
            DeviceInfo deviceInfo = DorviTiaInitializer.deviceInfo;
            reqModel.setPublisherUid(DorviTiaInitializer.publisherUid);
            reqModel.setPlacementUid(getPlacementUid());
            // The ad id is the IFA when DeviceInfo is in IFA mode, otherwise the IFV.
            reqModel.setAid(deviceInfo.isIfaMode() ? deviceInfo.getIfa() : deviceInfo.getIfv());
            reqModel.setOs_type(deviceInfo.getOs());
            reqModel.setOs_version(deviceInfo.getOsVersion());
            reqModel.setApp_bundle(deviceInfo.getPackageName());
            reqModel.setApp_version(deviceInfo.getAppVersion());
            reqModel.setSdk_version("2.7.6");

            // The provider is scoped to the current activity with NewInstanceFactory, so
            // MediationViewModel is created through its no-argument constructor and lives in that
            // activity's ViewModelStore. A failed cast to ViewModelStoreOwner lands in the catch
            // below.
            setViewModelProvider(new ViewModelProvider((ViewModelStoreOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), new ViewModelProvider.NewInstanceFactory()));
            long configReloadSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("config_reload_sec", getPlacementUid()));
            // Stored values of 0 or below fall back to 30 seconds for config reload and 3 for the
            // timeout; for example, stored 0 and 5 give 30 and 5.
            if (configReloadSec <= 0) {
                configReloadSec = 30L;
            }
            long timeoutSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("timeout_sec", getPlacementUid()));
            if (timeoutSec <= 0) {
                timeoutSec = 3L;
            }
            if (configReloadSec <= 0) {
                LogUtils.d("최초실행으로 디폴트 값 30초 적용! config_reload_sec: " + configReloadSec + ", timeout_sec: " + timeoutSec);
            }
            LogUtils.d("configReloadSec: " + configReloadSec + ", timeoutSec: " + timeoutSec);

            // Clearing the flag makes the first successful load wait for an explicit show()
            // instead of showing itself.
            setCustomAdReloadShowing(false);

            // 설정 로딩은 메인 쓰레드에서 실행.
            CustomConfigLoader configLoader = new CustomConfigLoader(this, reqModel, timeoutSec, configReloadSec);

            final Looper mainLooper = Looper.getMainLooper();
            // On the main thread the loader runs at once; from any other thread it is posted to
            // the main looper and runs after this method has returned.
            if (Looper.myLooper() == mainLooper) {
                // 이미 메인쓰레드 조건 통과됨.
                LogUtils.d("이미 메인 쓰레드 (thread=" + Thread.currentThread().getName() + ")");
                configLoader.run();
            } else {
                // 메인 쓰레드 Handler 로 전달.
                LogUtils.d("새 메인 쓰레드 생성 필요 (thread=" + Thread.currentThread().getName() + ")");
                Handler handler = new Handler(mainLooper);
                handler.post(configLoader);
            }
        } catch (Exception e) {
            // Setup exceptions are logged here and reported as a failed load.
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
            // The config loader's run catches its own exceptions, so this catch only sees failures
            // in the setup steps before it.
            adListener.onNativeAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), DORVITIA_RESULT_CODE.INTERNAL_ERROR.getMessage());
        }
    }

    /**
     * Native Ad를 로드합니다. 변수로 할당한 template을 적용하여 View를 동적으로 생성합니다.
     *
     * @param template 적용할 AD_WHALE_NATIVE_TEMPLATE
     */
    public void loadAdWithTemplate(DORVITIA_NATIVE_TEMPLATE template) {
        // As in loadAdWithBinder, the mode is switched before validation, so an early return still
        // leaves template mode selected.
        customBindingMode = false;
        this.template = template;
        if (template == null) {
            LogUtils.e("AD_WHALE_NATIVE_TEMPLATE is required for template binding.");
            return;
        }

        if (getPlacementUid() == null || getPlacementUid().isEmpty()) {
            LogUtils.e("placementUid is required. Please set placementUid in xml or MainActivity.");
            return;
        }


        if (getDorviTiaMediationNativeAdViewListener() == null) {
            LogUtils.e("DorviTiaMediationNativeAdViewListener is required. Please set DorviTiaMediationNativeAdViewListener in MainActivity.");
            return;
        }

        try {
            nativeAdListener = new IAdNativeAdListener() {
                @Override
                public void onAdLoaded(ResponseInfo responseInfo) {
                    LogUtils.d("DorviTiaMediationNativeAdView.onAdLoaded();");
                    // Mirrors custom mode: a reload finishing while shown clears the flag and
                    // calls show, which retires the previous template loader.
                    setTemplateAdLoaded(true);
                    if (templateAdReloadShowing) {
                        setTemplateAdReloadShowing(false);
                        show();
                    }
                    adListener.onNativeAdLoaded();
                }

                @Override
                public void onAdShowFailed(int errorCode, String errorMessage) {
                    LogUtils.d("DorviTiaMediationNativeAdView.onAdShowFailed(" + errorCode + ", " + errorMessage + ");");
                    // Template failures clear the in-flight loader and move on, but unlike custom
                    // mode they are not forwarded to adListener; the app hears of failure only
                    // when the queue runs out.
                    if (currentTemplateLoader != null) {
                        try {
                            currentTemplateLoader.clearAd();
                        } catch (Exception ignored) {
                        }
                        currentTemplateLoader = null;
                    }
                    loadMediation(mediationQueue);
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMessage) {
                    LogUtils.d("DorviTiaMediationNativeAdView.onFailedToLoad(" + errorCode + ", " + errorMessage + ");");
                    if (currentTemplateLoader != null) {
                        try {
                            currentTemplateLoader.clearAd();
                        } catch (Exception ignored) {
                        }
                        currentTemplateLoader = null;
                    }
                    loadMediation(mediationQueue);
                }

                @Override
                public void onAdClicked() {
                    LogUtils.d("DorviTiaMediationNativeAdView.onAdClicked();");
                    adListener.onNativeAdClicked();
                }

                @Override
                public void onAdClosed() {
                    LogUtils.d("DorviTiaMediationNativeAdView.onAdClosed();");
                    clearLoaders();
                    adListener.onNativeAdClosed();
                }
            };

            ReqMediationAdConfig reqModel = new ReqMediationAdConfig();

            LogUtils.d("placementUid: " + placementUid + ", publisherUid: " + DorviTiaInitializer.publisherUid);
            DeviceInfo deviceInfo = DorviTiaInitializer.deviceInfo;
            reqModel.setPublisherUid(DorviTiaInitializer.publisherUid);
            reqModel.setPlacementUid(getPlacementUid());
            reqModel.setAid(deviceInfo.isIfaMode() ? deviceInfo.getIfa() : deviceInfo.getIfv());
            reqModel.setOs_type(deviceInfo.getOs());
            reqModel.setOs_version(deviceInfo.getOsVersion());
            reqModel.setApp_bundle(deviceInfo.getPackageName());
            reqModel.setApp_version(deviceInfo.getAppVersion());
            reqModel.setSdk_version("2.7.6");

            setViewModelProvider(new ViewModelProvider((ViewModelStoreOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), new ViewModelProvider.NewInstanceFactory()));
            long configReloadSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("config_reload_sec", getPlacementUid()));
            if (configReloadSec <= 0) {
                configReloadSec = 30L;
            }
            long timeoutSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("timeout_sec", getPlacementUid()));
            if (timeoutSec <= 0) {
                timeoutSec = 3L;
            }
            // Only logged here; the config loader reads ad_reload_sec again after it stores the
            // server response.
            long adReloadSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("ad_reload_sec", getPlacementUid()));
            if (configReloadSec <= 0) {
                LogUtils.d("최초실행으로 디폴트 값 30초 적용! config_reload_sec: " + configReloadSec + ", timeout_sec: " + timeoutSec + ", ad_reload_sec: " + adReloadSec);
            }
            LogUtils.d("configReloadSec: " + configReloadSec + ", timeoutSec: " + timeoutSec + ", adReloadSec: " + adReloadSec);

            // Same reason as in custom mode: the first successful template load waits for show().
            setTemplateAdReloadShowing(false);

            // 설정 로딩은 메인 쓰레드에서 실행.
            TemplateConfigLoader configLoader = new TemplateConfigLoader(this, reqModel, timeoutSec, configReloadSec);


            final Looper mainLooper = Looper.getMainLooper();
            if (Looper.myLooper() == mainLooper) {
                // 이미 메인쓰레드 조건 통과됨.
                LogUtils.d("이미 메인 쓰레드 (thread=" + Thread.currentThread().getName() + ")");
                configLoader.run();
            } else {
                // 메인 쓰레드 Handler 로 전달.
                LogUtils.d("새 메인 쓰레드 생성 필요 (thread=" + Thread.currentThread().getName() + ")");
                Handler handler = new Handler(mainLooper);
                handler.post(configLoader);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
            adListener.onNativeAdFailedToLoad(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), DORVITIA_RESULT_CODE.INTERNAL_ERROR.getMessage());
        }
    }

    /**
     * Shows the loaded ad of the current mode. Nothing happens until that mode's loaded flag is
     * true, or while its showing flag is already set.
     */
    public void show() {
        try {
            if (customBindingMode) {
                if (!customAdLoaded) {
                    LogUtils.w("Ad is not loaded yet. Please call loadAdWithBinder() first.");
                    return;
                }
                if (customAdReloadShowing) {
                    LogUtils.w("Ad is already showing.");
                    return;
                }
                LogUtils.i("DorviTiaMediationNativeAdView.show(); - Custom Binding");

                // admob 네이티브 광고 커스텀로더 표시
                if (admobCustomLoader != null) {
                    admobCustomLoader.show();
                    setCustomAdReloadShowing(true);
                }
                // ad manager 네이티브 광고 커스텀로더 표시
                if (adManagerCustomLoader != null) {
                    adManagerCustomLoader.show();
                    setCustomAdReloadShowing(true);
                }
                if (levelPlayCustomLoader != null) {
                    levelPlayCustomLoader.show();
                    setCustomAdReloadShowing(true);
                }
                promoteCustomLoader();
            } else {
                if (!templateAdLoaded) {
                    LogUtils.w("Ad is not loaded yet. Please call loadAdWithTemplate() first.");
                    return;
                }
                if (templateAdReloadShowing) {
                    LogUtils.w("Ad is already showing.");
                    return;
                }
                LogUtils.i("DorviTiaMediationNativeAdView.show(); - Template Binding");
                // admob 네이티브 광고 템플릿로더 표시
                if (admobTemplateLoader != null) {
                    admobTemplateLoader.show();
                    setTemplateAdReloadShowing(true);
                }
                // ad manager 네이티브 광고 템플릿로더 표시
                if (adManagerTemplateLoader != null) {
                    adManagerTemplateLoader.show();
                    setTemplateAdReloadShowing(true);
                }
                // levelplay 네이티브 광고 템플릿로더 표시
                if (levelPlayTemplateLoader != null) {
                    levelPlayTemplateLoader.show();
                    setTemplateAdReloadShowing(true);
                }

                // previousTemplateLoader 와의 clearAd 클리어 및 마킹 처리
                if (currentTemplateLoader != null) {
                    if (previousTemplateLoader != null && previousTemplateLoader != currentTemplateLoader) {
                        try {
                            previousTemplateLoader.clearAd();
                        } catch (Exception ignored) {
                        }
                        if (previousTemplateLoader == admobTemplateLoader) {
                            admobTemplateLoader = null;
                        } else if (previousTemplateLoader == adManagerTemplateLoader) {
                            adManagerTemplateLoader = null;
                        } else if (previousTemplateLoader == levelPlayTemplateLoader) {
                            levelPlayTemplateLoader = null;
                        }
                    }

                    previousTemplateLoader = currentTemplateLoader;
                    // With currentTemplateLoader null, later show calls skip this block until
                    // another template load starts.
                    currentTemplateLoader = null;
                }
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
            // An exception during show is reported through onAdShowFailed, which in both modes
            // also moves the waterfall to the next queued entry.
            nativeAdListener.onAdShowFailed(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to show ad.");
        }
    }

    /**
     * Resumes every loader of the mode and marks it showing even if show() was never called, so a
     * later show() returns early. Afterwards the BannerState is set active and not stopped.
     */
    public void resume() {
        if (customBindingMode) {
            if (admobCustomLoader != null) {
                admobCustomLoader.resume();
                setCustomAdReloadShowing(true);
            }

            if (adManagerCustomLoader != null) {
                adManagerCustomLoader.resume();
                setCustomAdReloadShowing(true);
            }

            if (levelPlayCustomLoader != null) {
                levelPlayCustomLoader.resume();
                setCustomAdReloadShowing(true);
            }
        } else {
            if (admobTemplateLoader != null) {
                admobTemplateLoader.resume();
                setTemplateAdReloadShowing(true);
            }

            if (adManagerTemplateLoader != null) {
                adManagerTemplateLoader.resume();
                setTemplateAdReloadShowing(true);
            }

            if (levelPlayTemplateLoader != null) {
                levelPlayTemplateLoader.resume();
                setTemplateAdReloadShowing(true);
            }
        }

        if (getViewModelProvider() != null) {
            BannerState bannerState = getViewModelProvider().get(viewModelKey, MediationViewModel.class).bannerState;
            bannerState.active.set(true);
            bannerState.stopped.set(false);
        }

    }

    /**
     * Clearing the showing flag means a reload that finishes while paused waits for show(). Only
     * the active flag of BannerState is cleared; stopped keeps its value.
     */
    public void pause() {
        if (customBindingMode) {
            if (admobCustomLoader != null) {
                admobCustomLoader.pause();
                setCustomAdReloadShowing(false);
            }

            if (adManagerCustomLoader != null) {
                adManagerCustomLoader.pause();
                setCustomAdReloadShowing(false);
            }

            if (levelPlayCustomLoader != null) {
                levelPlayCustomLoader.pause();
                setCustomAdReloadShowing(false);
            }
        } else {
            if (admobTemplateLoader != null) {
                admobTemplateLoader.pause();
                setTemplateAdReloadShowing(false);
            }

            if (adManagerTemplateLoader != null) {
                adManagerTemplateLoader.pause();
                setTemplateAdReloadShowing(false);
            }

            if (levelPlayTemplateLoader != null) {
                levelPlayTemplateLoader.pause();
                setTemplateAdReloadShowing(false);
            }
        }

        if (getViewModelProvider() != null) {
            getViewModelProvider().get(viewModelKey, MediationViewModel.class).bannerState.active.set(false);
        }
    }

    /**
     * Makes the just-shown pendingLoader the active one. A different previous active loader is
     * cleared, and its network field is nulled if it still points to it. customLayout and adView
     * are then swapped, so the next load binds into the view not on screen. Nothing happens
     * without a pending loader, for example on a show after pause with no new load.
     */
    public final void promoteCustomLoader() {
        if (pendingLoader == null) return;
        if (activeLoader != null && activeLoader != pendingLoader) {
            try {
                activeLoader.clearAd();
            } catch (Exception ignored) {
            }

            if (activeLoader == admobCustomLoader) {
                admobCustomLoader = null;
            } else if (activeLoader == adManagerCustomLoader) {
                adManagerCustomLoader = null;
            } else if (activeLoader == levelPlayCustomLoader) {
                levelPlayCustomLoader = null;
            }
        }
        activeLoader = pendingLoader;
        pendingLoader = null;

        // swap layout
        View tempLayout = customLayout;
        customLayout = adView;
        adView = tempLayout;
    }

    /**
     * Clears and nulls only the current mode's per-network loaders; the other mode's fields stay
     * set. Exceptions from clearAd propagate and skip the remaining clears.
     */
    public final void clearLoaders() {
        if (customBindingMode) {
            if (admobCustomLoader != null) {
                admobCustomLoader.clearAd();
                admobCustomLoader = null;
            }

            if (adManagerCustomLoader != null) {
                adManagerCustomLoader.clearAd();
                adManagerCustomLoader = null;
            }

            if (levelPlayCustomLoader != null) {
                levelPlayCustomLoader.clearAd();
                levelPlayCustomLoader = null;
            }
        } else {
            if (admobTemplateLoader != null) {
                admobTemplateLoader.clearAd();
                admobTemplateLoader = null;
            }

            if (adManagerTemplateLoader != null) {
                adManagerTemplateLoader.clearAd();
                adManagerTemplateLoader = null;
            }

            if (levelPlayTemplateLoader != null) {
                levelPlayTemplateLoader.clearAd();
                levelPlayTemplateLoader = null;
            }
        }
    }

    public ViewModelProvider getViewModelProvider() {
        return viewModelProvider;
    }

    public void setViewModelProvider(ViewModelProvider viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LogUtils.d(getClass().getSimpleName() + ".onLayoutChange()");
        LogUtils.d("left : " + left + ", top : " + top + ", right : " + right + ", bottom : " + bottom + ", oldLeft : " + oldLeft + ", oldTop : " + oldTop + ", oldRight : " + oldRight + ", oldBottom : " + oldBottom);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.d(getClass().getSimpleName() + ".onWindowVisibilityChanged()");
        // Any value other than VISIBLE, whether INVISIBLE or GONE, maps to setVisible(false).
        switch (visibility) {
            case View.VISIBLE:
                LogUtils.d("Native - Visible");
                this.setVisible(true);
                break;
            default:
                LogUtils.d("Native - Invisible");
                this.setVisible(false);
                break;
        }
    }

    /**
     * setVisible and setAttached have empty bodies, so the window callbacks only log unless a
     * subclass overrides these hooks.
     */
    public void setVisible(boolean visible) {
    }

    public void setAttached(boolean attached) {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAttached(true);
        LogUtils.d(getClass().getSimpleName() + ".onAttachedToWindow()");
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAttached(false);
        LogUtils.d(getClass().getSimpleName() + ".onDetachedFromWindow()");
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.d(getClass().getSimpleName() + ".onFinishInflate()");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.d(getClass().getSimpleName() + ".onDraw()");
    }

    public void setCustomAdLoaded(boolean loaded) {
        this.customAdLoaded = loaded;
    }

    public void setTemplateAdLoaded(boolean loaded) {
        this.templateAdLoaded = loaded;
    }

    public void setCustomAdReloadShowing(boolean showing) {
        this.customAdReloadShowing = showing;
    }

    public void setTemplateAdReloadShowing(boolean showing) {
        this.templateAdReloadShowing = showing;
    }

}
