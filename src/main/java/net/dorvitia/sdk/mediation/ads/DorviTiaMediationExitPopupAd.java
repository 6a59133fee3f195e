/*
 * Loads and shows an exit popup ad by trying ad networks in the order a server config lists them.
 * loadAd checks its preconditions, builds the config request and runs ConfigLoadTask on the main
 * thread; that task validates the response and fills mediationQueue. loadNextMediation then takes
 * one entry at a time and creates the matching loader by reflection, while popupListener turns
 * each load or show failure into a move to the next entry. The app hears of a load failure from
 * the config stage or when the queue runs dry, not from each failed network.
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
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.R;
import androidx.lifecycle.ViewModelStoreOwner;
import net.dorvitia.sdk.core.DeviceInfo;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.enums.COMMON_POPUP_AD_CLOSE_REASON;
import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdExitPopupAdListener;
import net.dorvitia.sdk.core.interfaces.IAdExitPopupAdLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediation;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

public class DorviTiaMediationExitPopupAd
{
    public String placementUid;

    public ViewModelProvider viewModelProvider;
    /**
     * Key for this instance's MediationViewModel, built from hashCode, so that ConfigLoadTask and
     * destroy reach the same ViewModel while other instances normally get their own.
     */
    public final String storeKey;

    /**
     * Set by loadCaulyExitPopup and cleared by clearLoaders; showAd and clearLoaders both prefer
     * it over adFitLoader when both are set.
     */
    public IAdExitPopupAdLoader caulyLoader;
    public IAdExitPopupAdLoader adFitLoader;

    /**
     * Bridge built in loadAd and passed to every loader; it forwards events to listener and turns
     * load and show failures into a step to the next queued network.
     */
    public IAdExitPopupAdListener popupListener;

    public DorviTiaMediationExitPopupAdListener listener;

    /**
     * Raw queue of ResMediation entries, replaced by ConfigLoadTask whenever a config arrives and
     * consumed by loadNextMediation through poll.
     */
    public LinkedList mediationQueue;

    /**
     * Index 0 holds the latitude and index 1 the longitude; both stay 0 until setGeocoder is
     * called, and only caulyLoader receives them.
     */
    public final double[] geocoder = {0, 0};
    public String region;

    public String customButtonText;
    public String customButtonSubText;
    public String customDescription;

    public DorviTiaMediationExitPopupAd(String placementUid)
    {
        this.placementUid = placementUid;
        this.storeKey = this.hashCode() + "_adwkey";
    }

    public void setPlacementUid(String placementUid)
    {
        this.placementUid = placementUid;
    }

    public void setPlacementName(String placementName)
    {

    }

    public void setDorviTiaMediationExitPopupAdListener(DorviTiaMediationExitPopupAdListener listener)
    {
        this.listener = listener;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    /* Cauly */
    @Deprecated
    public void setGcoder(double latitude, double longitude)
    {
        setGeocoder(latitude, longitude);
    }

    public void setGeocoder(double latitude, double longitude)
    {
        this.geocoder[0] = latitude;
        this.geocoder[1] = longitude;
    }

    public void setCustomizeButtonText(String buttonText, String subButtonText)
    {
        this.customButtonText = buttonText;
        this.customButtonSubText = subButtonText;
    }

    public void setCustomDescription(String description)
    {
        this.customDescription = description;
    }

    public void loadAd()
    {
        // Without a placement uid or a listener the call only logs and returns, so the app gets no
        // callback at all.
        if (this.placementUid == null || this.placementUid.isEmpty()) {
            LogUtils.e("placementUid is required. Please set placementUid in xml or MainActivity.");
            return;
        }

        if (this.listener == null) {
            LogUtils.e("DorviTiaMediationExitPopupAdListener is required. Please set DorviTiaMediationExitPopupAdListener in MainActivity.");
            return;
        }

        try
        {
            this.popupListener = new IAdExitPopupAdListener()
            {
                @Override
                public void onAdLoaded(ResponseInfo responseInfo)
                {
                    LogUtils.d("DorviTiaMediationExitPopupAd.onAdLoaded();");
                    listener.onAdLoaded();
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMessage)
                {
                    LogUtils.d("DorviTiaMediationExitPopupAd.onAdLoadFailed(" + errorCode + ", " + errorMessage + ");");

                    // A load failure is not forwarded: the current loader is cleared and the next
                    // entry is tried, so the app hears onAdLoadFailed only when loadNextMediation
                    // runs out of entries.
                    clearLoaders();
                    loadNextMediation(mediationQueue);
                }

                @Override
                public void onAdShowed()
                {
                    LogUtils.d("DorviTiaMediationExitPopupAd.onAdShowed();");
                    listener.onAdShowed();
                }

                @Override
                public void onAdShowFailed(int errorCode, String errorMessage)
                {
                    LogUtils.d("DorviTiaMediationExitPopupAd.onAdShowFailed(" + errorCode + ", " + errorMessage + ");");
                    // A show failure is forwarded to the app first and then the next network is
                    // loaded, so a later onAdLoaded can follow an onAdShowFailed.
                    listener.onAdShowFailed(errorCode, errorMessage);
                    clearLoaders();
                    loadNextMediation(mediationQueue);
                }

                @Override
                public void onAdClicked()
                {
                    LogUtils.d("DorviTiaMediationExitPopupAd.onAdClicked();");
                    listener.onAdClicked();
                }

                @Override
                public void onAdClosed(COMMON_POPUP_AD_CLOSE_REASON closeReasonType)
                {
                    LogUtils.d("DorviTiaMediationExitPopupAd.onAdClosed(" + closeReasonType.getCloseReasonTypeString() + ");");
                    listener.onAdClosed(DORVITIA_POPUP_AD_CLOSE_REASON.convertCoreExitPopupAdCloseReasonEnum(closeReasonType));
                }
            };

            LogUtils.d("placementUid: " + this.placementUid + ", publisherUid: " + DorviTiaInitializer.publisherUid);
            DeviceInfo deviceInfo = DorviTiaInitializer.deviceInfo;
            // The advertising id sent is the ifa when the device is in ifa mode and the ifv
            // otherwise.
            String advertisingId = deviceInfo.isIfaMode() ? deviceInfo.getIfa() : deviceInfo.getIfv();
            ReqMediationAdConfig reqMediationAdConfigInfo = new ReqMediationAdConfig();

            reqMediationAdConfigInfo.setPublisherUid(DorviTiaInitializer.publisherUid);
            reqMediationAdConfigInfo.setPlacementUid(this.placementUid);
            reqMediationAdConfigInfo.setAid(advertisingId);
            reqMediationAdConfigInfo.setOs_type(deviceInfo.getOs());
            reqMediationAdConfigInfo.setOs_version(deviceInfo.getOsVersion());
            reqMediationAdConfigInfo.setApp_bundle(deviceInfo.getPackageName());
            reqMediationAdConfigInfo.setApp_version(deviceInfo.getAppVersion());
            reqMediationAdConfigInfo.setSdk_version("2.7.6");

            // 뷰모델 생성
            viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), new ViewModelProvider.NewInstanceFactory());
            // The timeout is read per placement under keyForPlacement("timeout_sec",
            // placementUid); a stored value of 0 or less falls back to 3 seconds, so -1 becomes 3
            // while 5 is kept.
            long timeoutSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("timeout_sec", this.placementUid));

            if (timeoutSec <= 0) {
                timeoutSec = 3;
            }
            LogUtils.d("timeoutSec: " + timeoutSec);

            // 실행부 분리
            final ConfigLoadTask task = new ConfigLoadTask(this, reqMediationAdConfigInfo, timeoutSec);

            // ConfigLoadTask needs the main thread for its observer, so it runs at once when
            // already there and is otherwise posted to the main looper; in the posted case loadAd
            // returns before the request is made.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 메인 스레드일 경우 바로 실행
                LogUtils.d("이미 메인 쓰레드 (thread=" + Thread.currentThread().getName() + ")");
                task.run();
            }
            else {
                // 메인 스레드가 아니면 메인 루퍼의 핸들러로 실행을 넘김.
                LogUtils.d("새 메인 쓰레드 생성 필요 (thread=" + Thread.currentThread().getName() + ")");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(task);
            }
        }
        catch (Exception e)
        {
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "internal exception occurred.");
        }
    }

    /**
     * Takes the head of the queue and starts the loader it names, or reports
     * MEDIATION_NETWORK_ERROR and calls destroy when the queue is empty. An unmatched entry is
     * skipped by a recursive call, so a run of N unusable entries nests N calls. popupListener
     * calls back here after each failed load or show.
     */
    public final void loadNextMediation(LinkedList mediationQueue)
    {
        ResMediation network = (ResMediation) mediationQueue.poll();

        if (network != null) {
            // Type and network are lowercased before being compared with the resource strings. A
            // Cauly-type entry can resolve to Cauly or AdFit; any other type can resolve only to
            // AdFit. An entry without a network is skipped.
            if (network.getNetwork() != null && network.getType().toLowerCase().equals(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.mediation_type_default))) {
                LogUtils.i("실행할 광고 네트워크: " + network.getNetwork() + " 실행할 광고 네트워크 타입: " + network.getType());

                // The network_cauly check comes first, so a network name that contains both
                // resource strings goes to caulyLoader.
                if (network.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_cauly))) {
                    String caulyBannerCode = network.getAd_unit();
                    loadCaulyExitPopup(caulyBannerCode);
                }
                else if (network.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_adfit))) {
                    String adFitBannerCode = network.getAd_unit();
                    loadAdFitExitPopup(adFitBannerCode);
                }
                else {
                    LogUtils.w("Invalid mediation info found with name " + network.getNetwork());
                    loadNextMediation(mediationQueue);
                }
            }
            else {
                LogUtils.i("실행할 광고 네트워크: " + network.getNetwork() + " 실행할 광고 네트워크 타입: " + network.getType());

                // Outside the default type only a network_adfit match is accepted, and a null
                // network falls to the skip branch.
                if (network.getNetwork() != null && network.getNetwork().toLowerCase().contains(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext).getResources().getString(R.string.network_adfit))) {
                    String adFitBannerCode = network.getAd_unit();
                    loadAdFitExitPopup(adFitBannerCode);
                }
                else {
                    LogUtils.w("Invalid mediation info found with name " + network.getNetwork());
                    loadNextMediation(mediationQueue);
                }
            }
        }
        else {
            LogUtils.d("No ad mediation network found.");
            // Once the queue is empty the app gets MEDIATION_NETWORK_ERROR, and destroy then
            // clears a loader and the ViewModel's bannerState.
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "No ad mediation network found.");

            this.destroy();
        }
    }

    /**
     * Returns true when the config is rejected, after reporting INTERNAL_ERROR to listener once;
     * false means the config may be used. The checks run in this order: the type; ad_reload_sec,
     * timeout_sec and config_reload_sec, each above 0; then mediations, which must be non-null and
     * non-empty and hold at least one usable entry.
     */
    public final boolean validateConfig(Object result) {
        if (!(result instanceof ResMediationAdConfig)) {
            LogUtils.d("Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. Response not a ResMediationAdConfig type.");
            return true;
        } else {
            ResMediationAdConfig config = (ResMediationAdConfig) result;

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

            if (config.getMediations() != null && !config.getMediations().isEmpty()) {
                int invalid_count = 0;

                for (ResMediation network : config.getMediations()) {
                    // An entry counts as invalid when its network or ad unit is null or empty.
                    if (network.getNetwork() == null || network.getNetwork().isEmpty() || network.getAd_unit() == null || network.getAd_unit().isEmpty()) {
                        invalid_count += 1;
                    }
                }

                // The config is rejected, with INTERNAL_ERROR, only when every entry lacks a
                // network or ad unit. For example, with 3 entries of which 2 are invalid, 3 != 2,
                // so it passes, and the invalid entries remain in the queue.
                if (config.getMediations().size() == invalid_count) {
                    listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are not valid.");
                    return true;
                }
                return false;
            } else {
                // An empty mediations list takes this branch too and is reported with the same
                // null message.
                LogUtils.d("Failed to parse Mediation Ad Config Info. mediations are null.");
                listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "Failed to parse Mediation Ad Config Info. mediations are null.");

                return true;
            }
        }
    }

    public void showAd(Activity activity, FragmentManager fragmentManager)
    {
        try
        {
            LogUtils.d("showAd(" + activity + ")");
            // caulyLoader takes priority; if neither loader is set, nothing is shown and no
            // callback fires.
            if (this.caulyLoader != null) {
                this.caulyLoader.showAd(activity, fragmentManager, this.popupListener);
            }
            else if (this.adFitLoader != null) {
                this.adFitLoader.showAd(activity, fragmentManager, this.popupListener);
                // For adFitLoader, the app's onAdShowed is called here directly once showAd
                // returns without throwing.
                this.listener.onAdShowed();
            }
        }
        catch(Exception e)
        {
            LogUtils.d(e.getMessage());
            // A thrown error goes through popupListener, so the app gets onAdShowFailed and the
            // next queued network starts loading.
            this.popupListener.onAdShowFailed(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), "Failed to show ad.");
        }
    }

    public void resume(Activity activity)
    {
        try
        {
            // Each loader is resumed independently, and an exception from either is only logged.
            if (caulyLoader != null) {
                caulyLoader.resume(activity);
            }
            if (adFitLoader != null) {
                adFitLoader.resume(activity);
            }
        }
        catch(Exception e)
        {
            LogUtils.d(e.getMessage());
        }
    }

    public void destroy()
    {
        // clearLoaders drops only one loader per call, caulyLoader first.
        clearLoaders();

        if (viewModelProvider != null && viewModelProvider.get(storeKey, MediationViewModel.class) != null) {
            BannerState bannerState = viewModelProvider.get(storeKey, MediationViewModel.class).bannerState;
            // Stops and empties the bannerState of the ViewModel stored under storeKey.
            bannerState.cancel();
            bannerState.clear();
        }
    }

    /**
     * Clears the Cauly loader if it is set, otherwise the AdFit loader, and drops that reference,
     * so showAd and a later clearLoaders reach only a live loader.
     */
    public final void clearLoaders() {
        try {
            IAdExitPopupAdLoader loader = (caulyLoader != null) ? caulyLoader : adFitLoader;
            if (loader == null) return;
            // The field is nulled before clearAd, so the reference is dropped even if clearAd
            // throws.
            if (loader == caulyLoader) caulyLoader = null; else adFitLoader = null;
            loader.clearAd();
        }
        catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    private void loadCaulyExitPopup(String bannerCode)
    {
        try
        {
            LogUtils.i("DorviTiaMediationAdView.loadCaulyBanner(" + bannerCode + ");");

            // The previous loader is cleared before a new one is made, which keeps a single loader
            // set while loaders are created only through these two methods.
            clearLoaders();

            // The adapter is loaded by class name, so a missing adapter class throws here and the
            // catch moves on to the next queued network.
            caulyLoader = (IAdExitPopupAdLoader) Class.forName("net.dorvitia.sdk.cauly.adapter.CaulyExitPopupAdLoader").newInstance();

            if (caulyLoader != null) {
                // Region, geocoder and custom texts must be set before loadExitPopup, which
                // reports its outcome through popupListener.
                caulyLoader.setRegion(region);
                caulyLoader.setGeocoder(geocoder[0], geocoder[1]);
                caulyLoader.setCustomizeButtonText(customButtonText, customButtonSubText);
                caulyLoader.setCustomDescription(customDescription);
                caulyLoader.loadExitPopup(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), bannerCode, popupListener);
            }
        }
        catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.cauly.adapter:cauly-sdk dependency found. Please check build.gradle. ");
            loadNextMediation(mediationQueue);
        }
    }

    public final void loadAdFitExitPopup(String bannerCode)
    {
        try
        {
            LogUtils.i("DorviTiaMediationAdView.loadAdFitExitPopup(" + bannerCode + ");");

            clearLoaders();

            adFitLoader = (IAdExitPopupAdLoader) Class.forName("net.dorvitia.sdk.adfit.adapter.AdFitExitPopupAdLoader").newInstance();

            if (adFitLoader != null) {
                // Only the custom texts are passed to adFitLoader; region and geocoder are not.
                adFitLoader.setCustomizeButtonText(customButtonText, customButtonSubText);
                adFitLoader.setCustomDescription(customDescription);
                adFitLoader.loadExitPopup(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), bannerCode, popupListener);
            }
        }
        catch (Exception e) {
            ErrorLogger.log(e, "No net.dorvitia.sdk.adfit.adapter:adfit-sdk dependency found. Please check build.gradle. ");
            loadNextMediation(mediationQueue);
        }
    }
}
