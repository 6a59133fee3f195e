package net.dorvitia.sdk.mediation.ads;

import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedList;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.obfuscated.ExceptionLogger;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

/**
 * Runs on the main thread and starts the config fetch for one banner view or ad view, through the
 * view model keyed by the view's uniqueKey. Each accepted response is persisted per placement and
 * starts a reload timer. Every timer tick rebuilds the mediation queue and loads from its first
 * entry.
 */
public final class ConfigLoader implements Runnable {
    public final DorviTiaMediationAdView owner;
    public final String uniqueKey;
    public final ReqMediationAdConfig config;
    public final long timeoutSec;
    public final long reloadSec;

    public ConfigLoader(DorviTiaMediationAdView owner, String uniqueKey, ReqMediationAdConfig config, long timeoutSec, long reloadSec) {
        this.owner = owner;
        this.uniqueKey = uniqueKey;
        this.config = config;
        this.timeoutSec = timeoutSec;
        this.reloadSec = reloadSec;
    }

    public ConfigLoader(DorviTiaMediationAdView mediationAdView, ReqMediationAdConfig reqMediationAdConfig, long timeoutSec, long configReloadSec) {
        this(mediationAdView, mediationAdView.uniqueKey, reqMediationAdConfig, timeoutSec, configReloadSec);
    }

    private void scheduleReload(ReqMediationAdConfig config, String key, ResMediationAdConfig response) {
        // A true result from validateConfig ends here: nothing is saved and no reload timer
        // starts.
        if (this.owner.validateConfig(response)) {
            return;
        }
        // The response is written to preferences before ad_reload_sec is read, so the new value
        // applies; zero or below becomes 30 seconds. copy runs before writeToPreference, so
        // whatever it takes from the request is persisted along with the response.
        response.copy(config);
        LogUtils.d("설정 서버 응답값(Mediation Shuffling 전): " + response.toString());
        response.writeToPreference(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext));
        long adReloadSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext),
                Preference.keyForPlacement("ad_reload_sec", this.owner.getPlacementUid()));
        long adReloadDelay = adReloadSec <= 0 ? 30L : adReloadSec;
        LogUtils.d("adReloadSec: " + adReloadSec);
        try {
            MediationViewModel mediationViewModel = this.owner.getViewModelProvider().get(key, MediationViewModel.class);
            DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext);
            // Observed with the activity as owner. Each tick reloads the config from preferences
            // instead of using this response object.
            mediationViewModel.startReloadTimer(adReloadDelay).observe((LifecycleOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext),
                    v -> {
                        this.applyLoadedConfig(v);
                    });
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
        }
    }

    @Override
    public final void run() {
        try {
            MediationViewModel mediationViewModel = owner.getViewModelProvider().get(this.uniqueKey, MediationViewModel.class);
            mediationViewModel.loadConfig(this.config, this.timeoutSec, this.reloadSec)
                    .observe((LifecycleOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext),
                            response -> {
                                this.scheduleReload(this.config, this.uniqueKey, response);
                            });
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
        }
    }

    /**
     * Reads the config back from preferences instead of the live response, so each tick uses the
     * last persisted config. A new queue is built each time, and entries left over from the
     * previous round are dropped, so each reload starts the waterfall from the top.
     */
    private void applyLoadedConfig(Integer v) {
        LogUtils.d("integer: " + v);
        ResMediationAdConfig loadedAdConfig = new ResMediationAdConfig();
        // Reads back what scheduleReload wrote, keyed by placement uid.
        loadedAdConfig.readFromPreference(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), this.owner.getPlacementUid());
        LogUtils.d("loadedAdConfig.toString(): " + loadedAdConfig.toString());

        LogUtils.setLogLevel(loadedAdConfig.isDebugMode());
        if (this.owner instanceof DorviTiaMediationAdBannerView) {
            DorviTiaMediationAdBannerView banner = (DorviTiaMediationAdBannerView) this.owner;
            banner.mediations = new LinkedList();
            banner.mediations.addAll(loadedAdConfig.getMediations());
            DorviTiaMediationAdBannerView.retryMediation(banner, banner.mediations);
        } else {
            DorviTiaMediationAdView adView = this.owner;
            adView.mediationQueue = new LinkedList();
            adView.mediationQueue.addAll(loadedAdConfig.getMediations());
            adView.loadMediation(adView.mediationQueue);
        }
    }
}
