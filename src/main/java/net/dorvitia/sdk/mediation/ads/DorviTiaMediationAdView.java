/*
 * Shows mediated banner ads in a LinearLayout by trying a queue of ad-network entries one at a
 * time until one of them delivers a banner. loadAd checks the required settings, builds a
 * ReqMediationAdConfig from device data and stored per-placement timings, and runs a ConfigLoader
 * on the main thread. loadMediation takes the next ResMediation from mediationQueue, picks an
 * adapter loader by matching the entry's network name against string resources, and has that
 * loader fill backLayout. The shared adBannerListener then either clears the pending banner and
 * moves on to the next entry, or swaps backLayout with frontLayout so the new banner is shown.
 * pause, resume and destroy pass the call on to every loader this view holds and toggle the
 * BannerState of a MediationViewModel stored under uniqueKey.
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

import java.util.Iterator;
import java.util.LinkedList;

import net.dorvitia.obfuscated.ErrorLogger;
import net.dorvitia.obfuscated.BannerState;
import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.sdk.R;
import androidx.lifecycle.ViewModelStoreOwner;
import net.dorvitia.obfuscated.ExceptionLogger;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.admob.adapter.AdManagerAdBannerLoader;
import net.dorvitia.sdk.admob.adapter.AdmobAdBannerLoader;
import net.dorvitia.sdk.cauly.adapter.CaulyAdBannerLoader;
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
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

public class DorviTiaMediationAdView extends LinearLayout implements View.OnLayoutChangeListener {
    /**
     * Two-element array with latitude at index 0 and longitude at index 1. It is final, so the
     * same array lives as long as the view; getGcoder hands out that live array. Only the
     * caulyLoader receives these values, and it receives them when its load starts.
     */
    public final double[] geocoder;
    /**
     * Created anew by each loadAd call that passes the checks, and given to every adapter's
     * loadBanner. Its failure callbacks keep the queue moving, so a size mismatch reported through
     * it also advances to the next entry.
     */
    public IAdBannerListener adBannerListener;
    /**
     * Each per-network field holds the loader loadMediation created most recently for that
     * network. pause, resume and clearLoaders reach the loaders through these fields.
     */
    public IAdBannerLoader adFitLoader;
    public IAdBannerLoader admizeLoader;
    public IAdBannerLoader admobLoader;
    public IAdBannerLoader adManagerLoader;
    /**
     * Required by loadAd. Its getSizeName string is looked up in COMMON_AD_SIZE for every adapter,
     * and BANNER250x250 is refused by every network branch except the adfit one.
     */
    public DORVITIA_AD_SIZE dorvitiaAdSize;
    /**
     * backLayout always names the layout a pending banner loads into, and frontLayout the one on
     * screen. swapLayouts exchanges the two references so these roles hold after each successful
     * load.
     */
    public RelativeLayout backLayout;
    public IAdBannerLoader caulyLoader;
    public RelativeLayout frontLayout;
    /**
     * Raw queue of ResMediation entries. In this class it is only consumed, through poll in
     * loadMediation, so each entry is tried at most once.
     */
    public LinkedList mediationQueue;
    public IAdBannerLoader levelPlayLoader;
    /**
     * App-facing callbacks. loadAd refuses to start without one, and later code calls it without a
     * null check.
     */
    public DorviTiaMediationAdViewListener listener;
    public RelativeLayout parentView;
    /**
     * Passed as the media uid to the levelPlay loader only; it stays null unless setPlacementName
     * is called.
     */
    public String placementName;
    public String placementUid;
    /**
     * previousLoader is the loader whose banner is shown in frontLayout, and currentLoader is the
     * one loading into backLayout. A null currentLoader means no load is pending, and resume
     * relies on this.
     */
    public IAdBannerLoader previousLoader;
    public IAdBannerLoader currentLoader;
    public String region;
    /**
     * hashCode plus a fixed suffix: a hash of 12345 gives "12345_adwkey". This key selects this
     * view's own MediationViewModel, and with it its own BannerState, from the shared
     * ViewModelProvider.
     */
    public String uniqueKey;
    /**
     * Null until loadAd assigns it, so pause, resume and destroy skip their BannerState step
     * before the first load.
     */
    public ViewModelProvider viewModelProvider;
    /**
     * Zero unless setAdaptiveAnchorWidth is called. Read when the admob, adManager and levelPlay
     * loaders are created, so a new width affects only later loads.
     */
    public int adaptiveAnchorWidth = 0;

    public String getPlacementName() {
        return placementName;
    }

    /**
     * With no XML attributes, placementUid, the ad size and the listener must all come from
     * setters before loadAd.
     */
    public DorviTiaMediationAdView(Context context) {
        super(context);
        // Both constructors allocate the array because the field is final and has no initializer.
        this.geocoder = new double[2];
        LogUtils.d(getClass().getName() + "(" + context + "); called.");
        initLayout();
    }

    /**
     * Reads the placement settings from the XML attributes after the layout is built.
     */
    public DorviTiaMediationAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.geocoder = new double[2];
        LogUtils.d(getClass().getName() + "(" + context + "), " + String.valueOf(attrs) + "); called.");
        initLayout();
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DorviTiaMediationAdView);
        // A missing placementUid attribute leaves null here, and loadAd then refuses to load.
        setPlacementUid(array.getString(R.styleable.DorviTiaMediationAdView_placementUid));
        // With no dorvitiaAdSize attribute, the index of DORVITIA_AD_SIZE.DEFAULT is used and
        // mapped back to its enum.
        setDorvitiaAdSize(DORVITIA_AD_SIZE.getAdSizeEnum(array.getInt(R.styleable.DorviTiaMediationAdView_dorvitiaAdSize, DORVITIA_AD_SIZE.DEFAULT.getIdx())));
        setRegion(array.getString(R.styleable.DorviTiaMediationAdView_region));
        // Missing coordinates default to 0.0f; each float is widened to double in setGeocoder.
        setGeocoder(array.getFloat(R.styleable.DorviTiaMediationAdView_latitude, 0.0f), array.getFloat(R.styleable.DorviTiaMediationAdView_longitude, 0.0f));
        // The TypedArray is recycled only after all reads, because it must not be used once
        // recycled.
        array.recycle();
    }

    /**
     * Builds the fixed view tree: the inflated root, then two full-width, wrap-height layouts
     * centred horizontally in it.
     */
    public final void initLayout() {
        // Inflates with attachToRoot false and then adds the result explicitly. The findViewById
        // below depends on this child already being added.
        addView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dorvitia_mediation_ad_view, this, false));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Gives this view RelativeLayout parameters for full width, wrapped height and horizontal
        // centring.
        setLayoutParams(layoutParams);
        // The view listens to its own layout changes; onLayoutChange only logs the bounds.
        addOnLayoutChangeListener(this);
        this.parentView = findViewById(R.id.parentView);
        this.frontLayout = new RelativeLayout(getContext());
        this.backLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams frontParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frontParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Front is added before back, so RelativeLayout draws back on top when both are visible.
        // Back starts hidden until a loaded banner is swapped in.
        this.parentView.addView(this.frontLayout, frontParams);
        this.parentView.addView(this.backLayout, backParams);
        this.backLayout.setVisibility(GONE);
        // Set once per instance here, so every later view-model lookup for this view uses the same
        // key.
        this.uniqueKey = hashCode() + "_adwkey";

    }

    public DorviTiaMediationAdViewListener getDorviTiaMediationAdViewListener() {
        return this.listener;
    }

    public DORVITIA_AD_SIZE getDorvitiaAdSize() {
        return this.dorvitiaAdSize;
    }

    public double[] getGcoder() {
        return this.geocoder;
    }

    public RelativeLayout getParentView() {
        return this.parentView;
    }

    public String getPlacementUid() {
        return this.placementUid;
    }

    public String getRegion() {
        return this.region;
    }

    public String getUniqueKey() {
        return this.uniqueKey;
    }

    public ViewModelProvider getViewModelProvider() {
        return this.viewModelProvider;
    }

    /**
     * Checks placementUid, then the listener, then the size, and stops at the first missing one
     * with only a log line. The listener cannot be told, because it may be the missing value.
     */
    public void loadAd() {
        if (getPlacementUid() == null || getPlacementUid().isEmpty()) {
            LogUtils.e("placementUid is required. Please set placementUid in xml or MainActivity.");
        } else if (getDorviTiaMediationAdViewListener() == null) {
            LogUtils.e("DorviTiaMediationAdViewListener is required. Please set DorviTiaMediationAdViewListener in MainActivity.");
        } else if (getDorvitiaAdSize() == null) {
            LogUtils.e("DORVITIA_AD_SIZE is required. Please set setDorviTiaAdSize() in MainActivity.");
        } else {
            try {
                // One listener drives the queue. Both failure callbacks discard the pending banner
                // and try the next entry, success swaps the layouts and notifies the app, and the
                // timeout and landing-screen callbacks do nothing here.
                this.adBannerListener = new IAdBannerListener() {
                    @Override
                    public void onFailedToLoad(int code, String msg) {
                        LogUtils.d("DorviTiaMediationAdView.onFailedToLoad(" + code + ", " + msg + ");");
                        // Clearing comes first so the next adapter gets an empty, hidden
                        // backLayout and currentLoader is null before it is reassigned.
                        DorviTiaMediationAdView.this.clearPendingView();
                        DorviTiaMediationAdView.this.loadMediation(DorviTiaMediationAdView.this.mediationQueue);
                    }

                    @Override
                    public void onFailedToShow(int code, String msg) {
                        LogUtils.d("DorviTiaMediationAdView.onFailedToShow(" + code + ", " + msg + ");");
                        DorviTiaMediationAdView.this.clearPendingView();
                        DorviTiaMediationAdView.this.loadMediation(DorviTiaMediationAdView.this.mediationQueue);
                    }

                    @Override
                    public void onReceived(ResponseInfo responseInfo) {
                        LogUtils.d("DorviTiaMediationAdView.onReceived();");
                        // The swap runs before onAdLoaded, so the app is notified once the new
                        // banner is already in frontLayout.
                        DorviTiaMediationAdView.this.swapLayouts();
                        DorviTiaMediationAdView.this.listener.onAdLoaded();
                    }

                    @Override
                    public void onTimeout(String msg) {

                    }

                    @Override
                    public void onClicked() {
                        DorviTiaMediationAdView.this.listener.onAdClicked();
                    }

                    @Override
                    public void onShowLandingScreen() {

                    }

                    @Override
                    public void onCloseLandingScreen() {

                    }
                };
                LogUtils.d("DorviTiaMediationAdView hash code:" + hashCode() + ", placementUid: " + this.placementUid + ", publisherUid: " + DorviTiaInitializer.publisherUid);
                DeviceInfo deviceInfo = DorviTiaInitializer.deviceInfo;
                ReqMediationAdConfig reqMediationAdConfig = new ReqMediationAdConfig();
                reqMediationAdConfig.setPublisherUid(DorviTiaInitializer.publisherUid);
                reqMediationAdConfig.setPlacementUid(getPlacementUid());
                // The advertising id comes from getIfa when deviceInfo is in IFA mode, otherwise
                // from getIfv.
                reqMediationAdConfig.setAid(deviceInfo.isIfaMode() ? deviceInfo.getIfa() : deviceInfo.getIfv());
                reqMediationAdConfig.setOs_type(deviceInfo.getOs());
                reqMediationAdConfig.setOs_version(deviceInfo.getOsVersion());
                reqMediationAdConfig.setApp_bundle(deviceInfo.getPackageName());
                reqMediationAdConfig.setApp_version(deviceInfo.getAppVersion());
                reqMediationAdConfig.setSdk_version("2.7.6");
                // The activity found from the shared app context must be a ViewModelStoreOwner. If
                // it is not, the cast throws, and the catch below reports INTERNAL_ERROR.
                setViewModelProvider(new ViewModelProvider((ViewModelStoreOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), new ViewModelProvider.NewInstanceFactory()));
                // Per-placement values stored earlier. A zero or negative value falls back to a
                // default: a stored 0 for config_reload_sec becomes 30, and a stored -1 for
                // timeout_sec becomes 3.
                long configReloadSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("config_reload_sec", getPlacementUid()));
                if (configReloadSec <= 0L) {
                    configReloadSec = 30L;
                }
                long timeoutSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("timeout_sec", getPlacementUid()));
                if (timeoutSec <= 0L) {
                    timeoutSec = 3L;
                }
                if (configReloadSec <= 0L) {
                    LogUtils.d("최초실행으로 디폴트 값 30초 적용! config_reload_sec: " + configReloadSec + ", timeout_sec: " + timeoutSec);
                }
                LogUtils.d("configReloadSec: " + configReloadSec + ", timeoutSec: " + timeoutSec);
                // The loader gets this view, the request and both durations in seconds.
                ConfigLoader configLoader = new ConfigLoader(this, reqMediationAdConfig, timeoutSec, configReloadSec);
                // On the main thread ConfigLoader runs at once, inside this call. From any other
                // thread it is posted to the main looper and runs after loadAd has returned.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    LogUtils.d("이미 메인 쓰레드 (thread=" + Thread.currentThread().getName() + ")");
                    configLoader.run();
                    return;
                }
                LogUtils.d("새 메인 쓰레드 생성 필요 (thread=" + Thread.currentThread().getName() + ")");
                new Handler(Looper.getMainLooper()).post(configLoader);
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
                this.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), DORVITIA_RESULT_CODE.INTERNAL_ERROR.getMessage());
            }
        }
    }

    /**
     * Drops only the pending banner. frontLayout and previousLoader are left alone, so the banner
     * on screen stays while the next entry loads.
     */
    public final void clearPendingView() {
        try {
            IAdBannerLoader loader = this.currentLoader;
            if (loader != null) {
                try {
                    // An exception from an adapter's clearView is ignored, so the field reset and
                    // the layout cleanup still happen.
                    loader.clearView();
                } catch (Exception e) {

                }
                this.currentLoader = null;
            }
            // backLayout is emptied and hidden so a failed or half-loaded banner never shows.
            ViewGroup viewGroup = this.backLayout;
            if (viewGroup != null) {
                viewGroup.removeAllViews();
                this.backLayout.setVisibility(GONE);
            }
        } catch (Exception e2) {
            LogUtils.d(e2.getMessage());
        }

    }

    // Shows the freshly loaded back layout and swaps the front and back layouts.
    public final void swapLayouts() {
        try {
            if (this.backLayout != null && this.frontLayout != null) {
                // The newly filled layout is shown before the old one is hidden.
                this.backLayout.setVisibility(VISIBLE);
                if (this.frontLayout != this.backLayout) {
                    // The previously shown loader is cleared unless it is the same object as the
                    // pending one, so the banner just loaded is not wiped.
                    IAdBannerLoader loader = this.previousLoader;
                    if (!(loader == null || loader == this.currentLoader)) {
                        try {
                            loader.clearView();
                        } catch (Exception e) {

                        }
                    }
                    // The old front is emptied and hidden; after the swap it becomes the back
                    // layout, ready for the next load.
                    this.frontLayout.removeAllViews();
                    this.frontLayout.setVisibility(GONE);
                }
                // Reference swap. If front was A (shown) and back was B (new banner), afterwards
                // front is B and visible, and back is A, empty and hidden.
                RelativeLayout oldFront = this.frontLayout;
                this.frontLayout = this.backLayout;
                this.backLayout = oldFront;
                // The pending loader becomes the shown one, and currentLoader is set to null to
                // mark that no load is pending.
                this.previousLoader = this.currentLoader;
                this.currentLoader = null;
            }
        } catch (Exception e2) {
            LogUtils.d(e2.getMessage());
        }
    }

    /**
     * Takes one entry per call. Lowercased network names are matched by substring in this order:
     * cauly, adfit, admize, admob, admanager, levelplay. The first match wins, so a name
     * containing two keys goes to the earlier one. Entries whose lowercased type differs from
     * mediation_type_default accept only admize.
     */
    public final void loadMediation(LinkedList queue) {
        String mediaUid;
        // poll removes the head, so a skipped or failed entry is never retried. When the queue is
        // empty it returns null and the else branch at the end runs.
        ResMediation resMediation = (ResMediation) queue.poll();
        if (resMediation != null) {
            // Starts empty, so the admize branches pass "" when the entry has no extension.
            String appId = "";
            if (resMediation.getType().toLowerCase().equals(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.mediation_type_default))) {
                LogUtils.i("실행할 광고 네트워크: " + resMediation.getNetwork() + " 실행할 광고 네트워크 타입: " + resMediation.getType());
                if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_cauly))) {
                    // BANNER250x250 is refused here. The refusal goes through
                    // adBannerListener.onFailedToLoad, which clears and moves to the next entry.
                    if (getDorvitiaAdSize() != DORVITIA_AD_SIZE.BANNER250x250) {
                        String ad_unit = resMediation.getAd_unit();
                        try {
                            LogUtils.i("DorviTiaMediationAdView.loadCaulyBanner(" + ad_unit + ");");
                            // Any exception while creating or starting the loader is treated as a
                            // missing adapter: it is logged, and the next entry from
                            // mediationQueue is tried.
                            IAdBannerLoader loader = CaulyAdBannerLoader.class.newInstance();
                            this.caulyLoader = loader;
                            if (loader != null) {
                                loader.setRegion(getRegion());
                                this.caulyLoader.setGeocoder(getGcoder()[0], getGcoder()[1]);
                                // currentLoader is assigned before loadBanner, so a callback fired
                                // during loadBanner already finds it as the pending loader.
                                this.currentLoader = this.caulyLoader;
                                // Every adapter loads into backLayout and reports through the
                                // shared adBannerListener; the size is passed as the
                                // COMMON_AD_SIZE with the same name.
                                this.caulyLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), ad_unit, COMMON_AD_SIZE.getAdSizeEnum(getDorvitiaAdSize().getSizeName()), this.backLayout, this.adBannerListener);
                            }
                            return;
                        } catch (Exception e) {
                            ErrorLogger.log(e, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");
                            // The catch paths continue with the field mediationQueue, while the
                            // unknown-network paths below continue with the queue parameter. The
                            // two are the same when the call came from the listener.
                            loadMediation(this.mediationQueue);
                            return;
                        }
                    }
                    this.adBannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + getDorvitiaAdSize().getSizeName() + " is not valid for " + resMediation.getNetwork() + ".");
                    return;
                } else if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_adfit))) {
                    String ad_unit = resMediation.getAd_unit();
                    try {
                        LogUtils.i("DorviTiaMediationAdView.loadAdFitBanner(" + ad_unit + ");");
                        // Loaded by class name through reflection, so a missing adapter class
                        // raises ClassNotFoundException, which the catch handles.
                        IAdBannerLoader loader2 = (IAdBannerLoader) Class.forName("net.dorvitia.sdk.adfit.adapter.AdFitAdBannerLoader").newInstance();
                        this.adFitLoader = loader2;
                        if (loader2 != null) {
                            this.currentLoader = this.adFitLoader;
                            this.adFitLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), ad_unit, COMMON_AD_SIZE.getAdSizeEnum(getDorvitiaAdSize().getSizeName()), this.backLayout, this.adBannerListener);
                        }
                        return;
                    } catch (Exception e2) {
                        ErrorLogger.log(e2, "No net.dorvitia.sdk.adfit.adapter:adfit-sdk dependency found. Please check build.gradle. ");
                        loadMediation(this.mediationQueue);
                        return;
                    }
                } else if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admize))) {
                    // Unlike the other branches, admize does not load here. It sets mediaUid and
                    // appId and falls out of the chain to loadAdmizeBanner.
                    if (getDorvitiaAdSize() == DORVITIA_AD_SIZE.BANNER250x250) {
                        this.adBannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + getDorvitiaAdSize().getSizeName() + " is not valid for " + resMediation.getNetwork() + ".");
                        return;
                    }
                    // mediaUid comes from extension1 and appId from extension2; with no extension,
                    // both are empty strings.
                    if (resMediation.getExtension() == null) {
                        mediaUid = "";
                    } else {
                        mediaUid = resMediation.getExtension().getExtension1();
                    }
                    if (resMediation.getExtension() != null) {
                        appId = resMediation.getExtension().getExtension2();
                    }
                } else if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admob))) {
                    if (getDorvitiaAdSize() != DORVITIA_AD_SIZE.BANNER250x250) {
                        // appId comes from extension1. Without an extension it stays "" and is
                        // still written as the application id meta-data before loading.
                        if (resMediation.getExtension() != null) {
                            appId = resMediation.getExtension().getExtension1();
                        }
                        String ad_unit = resMediation.getAd_unit();
                        try {
                            LogUtils.d("DorviTiaMediationAdView.loadAdmobBanner(" + appId + ", " + ad_unit + ");");
                            IAdBannerLoader loader3 = AdmobAdBannerLoader.class.newInstance();
                            this.admobLoader = loader3;
                            if (loader3 != null) {
                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appId);
                                // The anchor width is read at this moment, so it must be set
                                // before the load starts.
                                this.admobLoader.setAdaptiveAnchorWidth(this.adaptiveAnchorWidth);
                                this.currentLoader = this.admobLoader;
                                this.admobLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), ad_unit, COMMON_AD_SIZE.getAdSizeEnum(getDorvitiaAdSize().getSizeName()), this.backLayout, this.adBannerListener);
                            }
                            return;
                        } catch (Exception e3) {
                            ErrorLogger.log(e3, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                            loadMediation(this.mediationQueue);
                            return;
                        }
                    }
                    this.adBannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + getDorvitiaAdSize().getSizeName() + " is not valid for " + resMediation.getNetwork() + ".");
                    return;
                } else if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admanager))) {
                    // Same flow as the admob branch, including the application id meta-data write,
                    // but it creates an AdManagerAdBannerLoader.
                    if (getDorvitiaAdSize() != DORVITIA_AD_SIZE.BANNER250x250) {
                        if (resMediation.getExtension() != null) {
                            appId = resMediation.getExtension().getExtension1();
                        }
                        String ad_unit = resMediation.getAd_unit();
                        try {
                            LogUtils.d("DorviTiaMediationAdView.loadAdManagerBanner(" + appId + ", " + ad_unit + ");");
                            IAdBannerLoader loader4 = AdManagerAdBannerLoader.class.newInstance();
                            this.adManagerLoader = loader4;
                            if (loader4 != null) {
                                CommonUtil.setMetaData(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), "com.google.android.gms.ads.APPLICATION_ID", appId);
                                this.adManagerLoader.setAdaptiveAnchorWidth(this.adaptiveAnchorWidth);
                                this.currentLoader = this.adManagerLoader;
                                this.adManagerLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), ad_unit, COMMON_AD_SIZE.getAdSizeEnum(getDorvitiaAdSize().getSizeName()), this.backLayout, this.adBannerListener);
                            }
                            return;
                        } catch (Exception e4) {
                            ErrorLogger.log(e4, "No net.dorvitia.sdk.admob.adapter:admob-sdk dependency found. Please check build.gradle. ");
                            loadMediation(this.mediationQueue);
                            return;
                        }
                    }
                    this.adBannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + getDorvitiaAdSize().getSizeName() + " is not valid for " + resMediation.getNetwork() + ".");
                    return;
                } else if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_levelplay))) {
                    if (getDorvitiaAdSize() != DORVITIA_AD_SIZE.BANNER250x250) {
                        if (resMediation.getExtension() != null) {
                            appId = resMediation.getExtension().getExtension1();
                        }
                        String ad_unit = resMediation.getAd_unit();
                        try {
                            // appId is null only when an extension exists and its extension1 is
                            // null. With no extension it stays "" and passes this check.
                            if (appId == null) {
                                this.adBannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "levelPlay appKey value is not valid.");
                                return;
                            }
                            LogUtils.d("DorviTiaMediationAdView.loadLevelPlayBanner(" + appId + ", " + ad_unit + ");");
                            IAdBannerLoader loader5 = (IAdBannerLoader) Class.forName("net.dorvitia.sdk.levelplay.adapter.LevelPlayAdBannerLoader").newInstance();
                            this.levelPlayLoader = loader5;
                            if (loader5 != null) {
                                // The app key from extension1 goes in as the publisher uid, and
                                // placementName as the media uid.
                                this.levelPlayLoader.setPublisherUid(appId);
                                this.levelPlayLoader.setMediaUid(this.placementName);
                                this.levelPlayLoader.setAdaptiveAnchorWidth(this.adaptiveAnchorWidth);
                                this.currentLoader = this.levelPlayLoader;
                                this.levelPlayLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), ad_unit, COMMON_AD_SIZE.getAdSizeEnum(getDorvitiaAdSize().getSizeName()), this.backLayout, this.adBannerListener);
                            }
                            return;
                        } catch (Exception e5) {
                            ErrorLogger.log(e5, "No net.dorvitia.sdk.levelplay.adapter:levelplay-sdk dependency found. Please check build.gradle. ");
                            loadMediation(this.mediationQueue);
                            return;
                        }
                    }
                    this.adBannerListener.onFailedToLoad(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Size " + getDorvitiaAdSize().getSizeName() + " is not valid for " + resMediation.getNetwork() + ".");
                    return;
                } else {
                    // An unrecognised network is skipped with a warning, and the next entry is
                    // tried from the same queue.
                    LogUtils.w("Invalid mediation info found with name " + resMediation.getNetwork());
                    loadMediation(queue);
                    return;
                }
            } else {
                // Non-default types accept only admize; its ids are read exactly as in the
                // default-type branch.
                LogUtils.i("실행할 광고 네트워크: " + resMediation.getNetwork() + " 실행할 광고 네트워크 타입: " + resMediation.getType());
                if (resMediation.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_admize))) {
                    if (resMediation.getExtension() == null) {
                        mediaUid = "";
                    } else {
                        mediaUid = resMediation.getExtension().getExtension1();
                    }
                    if (resMediation.getExtension() != null) {
                        appId = resMediation.getExtension().getExtension2();
                    }
                } else {
                    LogUtils.w("Invalid mediation info found with name " + resMediation.getNetwork());
                    loadMediation(queue);
                    return;
                }
            }
            // Only the two admize branches reach this call; every other branch returns first.
            loadAdmizeBanner(mediaUid, appId, resMediation.getAd_unit());
        } else {
            // With no entries left, the app gets MEDIATION_NETWORK_ERROR and destroy releases
            // every loader and cancels the BannerState.
            LogUtils.d("No ad mediation network found.");
            this.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "No ad mediation network found.");
            destroy();
        }
    }

    /**
     * The third parameter shadows the field and carries the entry's ad unit. resume also calls
     * this method, with the ids kept in the existing admize loader.
     */
    public final void loadAdmizeBanner(String mediaUid, String publisherUid, final String placementUid) {
        try {
            LogUtils.i("DorviTiaMediationAdView.loadAdmizeBanner(" + placementUid + ");");
            IAdBannerLoader loader = (IAdBannerLoader) Class.forName("net.dorvitia.sdk.admize.adapter.AdmizeAdBannerLoader").newInstance();
            this.admizeLoader = loader;
            if (loader != null) {
                loader.setMediaUid(mediaUid);
                this.admizeLoader.setPublisherUid(publisherUid);
                this.currentLoader = this.admizeLoader;
                // The new loader becomes the pending one, and its result reaches adBannerListener
                // like any other adapter's.
                this.admizeLoader.loadBanner(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), placementUid, COMMON_AD_SIZE.getAdSizeEnum(getDorvitiaAdSize().getSizeName()), this.backLayout, this.adBannerListener);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.admize.adapter:admize-sdk dependency found. Please check build.gradle. ");
            // A failed creation moves on to the next entry of mediationQueue, as in loadMediation.
            loadMediation(this.mediationQueue);
        }
    }

    // Returns true when the config is unusable (the listener has been told).
    public final boolean validateConfig(Object obj) {
        // Checks run in this order and stop at the first failure: type, ad_reload_sec,
        // timeout_sec, config_reload_sec, non-empty mediations, then at least one usable entry.
        // Each failure is reported to the listener before returning true.
        if (!(obj instanceof ResMediationAdConfig)) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            getDorviTiaMediationAdViewListener().onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to parse Mediation Ad Config Info.");
            return true;
        }
        ResMediationAdConfig resMediationAdConfig = (ResMediationAdConfig) obj;
        if (resMediationAdConfig.getAd_reload_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. ad_reload_sec is not set.");
            getDorviTiaMediationAdViewListener().onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. ad_reload_sec is not set.");
            return true;
        } else if (resMediationAdConfig.getTimeout_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            getDorviTiaMediationAdViewListener().onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. timeout_sec is not set.");
            return true;
        } else if (resMediationAdConfig.getConfig_reload_sec() <= 0) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. config_reload_sec is not set.");
            getDorviTiaMediationAdViewListener().onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. config_reload_sec is not set.");
            return true;
        } else if (resMediationAdConfig.getMediations() == null || resMediationAdConfig.getMediations().isEmpty()) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. mediations are null.");
            getDorviTiaMediationAdViewListener().onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are null.");
            return true;
        } else {
            // An entry counts as invalid when its network or ad_unit is null or empty.
            Iterator it = resMediationAdConfig.getMediations().iterator();
            int invalidCount = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ResMediation resMediation = (ResMediation) it.next();
                if (resMediation.getNetwork() == null || resMediation.getNetwork().isEmpty() || resMediation.getAd_unit() == null || resMediation.getAd_unit().isEmpty()) {
                    invalidCount++;
                }
            }
            // Rejected only when every entry is invalid. With 3 entries of which 2 lack an
            // ad_unit, 2 is not 3, so the config is accepted and the bad entries remain in the
            // list.
            if (resMediationAdConfig.getMediations().size() == invalidCount) {
                getDorviTiaMediationAdViewListener().onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are not valid.");
                return true;
            }
            return false;
        }
    }

    /**
     * Releases every loader and stops the BannerState. Each step is guarded so a failure is only
     * logged.
     */
    public void destroy() {
        try {
            LogUtils.d(getClass().getSimpleName().concat(".destroy() start."));
            // The per-network loaders are cleared first; previousLoader and currentLoader are then
            // cleared on their own, each with its errors ignored.
            clearLoaders();
            IAdBannerLoader loader = this.previousLoader;
            if (loader != null) {
                try {
                    loader.clearView();
                } catch (Exception e2) {

                }
                this.previousLoader = null;
            }
            IAdBannerLoader loader2 = this.currentLoader;
            if (loader2 != null) {
                try {
                    loader2.clearView();
                } catch (Exception e3) {

                }
                this.currentLoader = null;
            }
            if (getViewModelProvider() != null) {
                // With the same provider owner and uniqueKey, this returns the view model that
                // pause and resume used. Cancel then clear stops and empties its state.
                MediationViewModel mediationViewModel = getViewModelProvider().get(this.uniqueKey, MediationViewModel.class);
                BannerState bannerState = mediationViewModel.bannerState;
                bannerState.cancel();
                bannerState.clear();
            }
            LogUtils.d(getClass().getSimpleName().concat(".destroy() end."));
        } catch (Exception e4) {
            LogUtils.d(e4.getMessage());
        }

    }

    /**
     * A single try covers all six loaders, so an exception from one clearView skips the loaders
     * after it. Each field is nulled only after its clearView returns.
     */
    public final void clearLoaders() {
        try {
            IAdBannerLoader loader = this.caulyLoader;
            if (loader != null) {
                loader.clearView();
                this.caulyLoader = null;
            }
            IAdBannerLoader loader2 = this.admizeLoader;
            if (loader2 != null) {
                loader2.clearView();
                this.admizeLoader = null;
            }
            IAdBannerLoader loader3 = this.adFitLoader;
            if (loader3 != null) {
                loader3.clearView();
                this.adFitLoader = null;
            }
            IAdBannerLoader loader4 = this.admobLoader;
            if (loader4 != null) {
                loader4.clearView();
                this.admobLoader = null;
            }
            IAdBannerLoader loader5 = this.adManagerLoader;
            if (loader5 != null) {
                loader5.clearView();
                this.adManagerLoader = null;
            }
            IAdBannerLoader loader6 = this.levelPlayLoader;
            if (loader6 != null) {
                loader6.clearView();
                this.levelPlayLoader = null;
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }


    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setAttached is an empty public hook in this class, so attaching has no effect beyond the
        // log line.
        setAttached(true);
        LogUtils.d(getClass().getSimpleName().concat(".onAttachedToWindow()"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAttached(false);
        LogUtils.d(getClass().getSimpleName().concat(".onDetachedFromWindow()"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.d(getClass().getSimpleName().concat(".onDraw()"));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.d(getClass().getSimpleName().concat(".onFinishInflate()"));
    }

    /**
     * Only logs the new and old bounds; layout changes do not trigger any reload or resize.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LogUtils.d(getClass().getSimpleName().concat(".onLayoutChange()"));
        LogUtils.d("left : " + left + ", top : " + top + ", right : " + right + ", bottom : " + bottom + ", oldLeft : " + oldLeft + ", oldTop : " + oldTop + ", oldRight : " + oldRight + ", oldBottom : " + oldBottom);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.d(getClass().getSimpleName().concat(".onWindowVisibilityChanged()"));
        // Only VISIBLE counts as visible; INVISIBLE and GONE both pass false to setVisible, which
        // does nothing in this class.
        boolean visible = visibility == VISIBLE;
        if (visible) {
            LogUtils.d("Banner - Visible");
        } else {
            LogUtils.d("Banner - Invisible");
        }
        setVisible(visible);
    }

    /**
     * Pauses every loader still held, not only the one on screen, and then marks the BannerState
     * inactive.
     */
    public void pause() {
        try {
            IAdBannerLoader loader = this.caulyLoader;
            if (loader != null) {
                loader.pause();
            }
            IAdBannerLoader loader2 = this.admizeLoader;
            if (loader2 != null) {
                loader2.pause();
            }
            IAdBannerLoader loader3 = this.adFitLoader;
            if (loader3 != null) {
                loader3.pause();
            }
            IAdBannerLoader loader4 = this.admobLoader;
            if (loader4 != null) {
                loader4.pause();
            }
            IAdBannerLoader loader5 = this.adManagerLoader;
            if (loader5 != null) {
                loader5.pause();
            }
            IAdBannerLoader loader6 = this.levelPlayLoader;
            if (loader6 != null) {
                loader6.pause();
            }
            if (getViewModelProvider() != null) {
                MediationViewModel mediationViewModel = getViewModelProvider().get(this.uniqueKey, MediationViewModel.class);
                BannerState bannerState = mediationViewModel.bannerState;
                // Skipped before the first loadAd, because the provider is still null then.
                bannerState.active.set(false);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }


    }

    /**
     * Resumes every loader held, and then marks the BannerState active and not stopped.
     */
    public void resume() {
        try {
            IAdBannerLoader loader = this.caulyLoader;
            if (loader != null) {
                loader.resume();
            }
            IAdBannerLoader loader2 = this.admizeLoader;
            if (loader2 != null) {
                loader2.resume();
                // While Admize's banner is the one shown and no other load is pending, resuming
                // also points the shared app context at this view's context and requests a fresh
                // Admize banner with the ids the loader already holds.
                if (loader2 == this.previousLoader && this.currentLoader == null) {
                    // This replaces the shared app context for all later findActivity lookups
                    // before the new admize load starts.
                    DorviTiaInitializer.appContext = getContext();
                    loadAdmizeBanner(this.admizeLoader.getMediaUid(), this.admizeLoader.getPublisherUid(), this.admizeLoader.getPlacementUid());
                }
            }
            IAdBannerLoader loader3 = this.adFitLoader;
            if (loader3 != null) {
                loader3.resume();
            }
            IAdBannerLoader loader4 = this.admobLoader;
            if (loader4 != null) {
                loader4.resume();
            }
            IAdBannerLoader loader5 = this.adManagerLoader;
            if (loader5 != null) {
                loader5.resume();
            }
            IAdBannerLoader loader6 = this.levelPlayLoader;
            if (loader6 != null) {
                loader6.resume();
            }
            if (getViewModelProvider() != null) {
                MediationViewModel mediationViewModel = getViewModelProvider().get(this.uniqueKey, MediationViewModel.class);
                BannerState bannerState = mediationViewModel.bannerState;
                // active and stopped are both reset, so a state stopped earlier runs again after
                // resume.
                bannerState.active.set(true);
                bannerState.stopped.set(false);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }

    }

    public void setDorviTiaMediationAdViewListener(DorviTiaMediationAdViewListener dorviTiaMediationAdViewListener) {
        this.listener = dorviTiaMediationAdViewListener;
    }

    /**
     * Forwarded only when a loader is created, so call this before loadAd.
     */
    public void setAdaptiveAnchorWidth(int width) {
        this.adaptiveAnchorWidth = width;
    }

    public void setDorvitiaAdSize(DORVITIA_AD_SIZE dorvitiaAdSize) {
        this.dorvitiaAdSize = dorvitiaAdSize;
    }

    /**
     * Does nothing here; it is public and not final, so a subclass can override it.
     */
    public void setAttached(boolean attached) {
    }

    @Deprecated
    public void setGcoder(double latitude, double longitude) {
        setGeocoder(latitude, longitude);
    }

    /**
     * Writes into the final array in place. A later call changes only the values used by loads
     * that start afterwards.
     */
    public void setGeocoder(double latitude, double longitude) {
        this.geocoder[0] = latitude;
        this.geocoder[1] = longitude;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setPlacementUid(String placementUid) {
        this.placementUid = placementUid;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setViewModelProvider(ViewModelProvider viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    /**
     * Does nothing here; onWindowVisibilityChanged calls it with true only for VISIBLE.
     */
    public void setVisible(boolean visible) {
    }
}
