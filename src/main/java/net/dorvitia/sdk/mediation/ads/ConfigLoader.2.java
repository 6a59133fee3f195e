package net.dorvitia.sdk.mediation.ads;

import java.util.LinkedList;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.obfuscated.ExceptionLogger;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.obfuscated.ExecutorTarget;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

/**
 * Runs on the main thread and starts the config fetch through the view model keyed by the view's
 * uniqueKey. Each accepted response is persisted per placement and starts a reload timer. Each
 * timer tick rebuilds the mediation queue.
 */
public final class ConfigLoader implements Runnable {
    private final DorviTiaMediationAdView adView;
    private final ReqMediationAdConfig config;
    private final long timeoutSec;
    private final long configReloadSec;

    @Override
    public final void run() {
        try {
            ((MediationViewModel) this.adView.getViewModelProvider().b(this.adView.uniqueKey, MediationViewModel.class)).loadConfig(this.config, this.timeoutSec, this.configReloadSec).observe((ExecutorTarget) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), value -> {
                ReqMediationAdConfig reqMediationAdConfig = this.config;
                ResMediationAdConfig resMediationAdConfig = (ResMediationAdConfig) value;
                if (this.adView.validateConfig(resMediationAdConfig)) {
                    return;
                }
                // Runs before writeToPreference, so whatever copy takes from the request is
                // persisted along with the response.
                resMediationAdConfig.copy(reqMediationAdConfig);
                LogUtils.d("설정 서버 응답값(Mediation Shuffling 전): " + resMediationAdConfig.toString());
                resMediationAdConfig.writeToPreference(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext));
                long adReloadSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("ad_reload_sec", this.adView.getPlacementUid()));
                // Falls back to 30 s when no positive value is stored for this placement.
                long reloadSec = adReloadSec <= 0 ? 30 : adReloadSec;
                LogUtils.d("adReloadSec: " + adReloadSec);
                try {
                    MediationViewModel mediationViewModel = (MediationViewModel) this.adView.getViewModelProvider().b(this.adView.uniqueKey, MediationViewModel.class);
                    DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext);
                    mediationViewModel.startReloadTimer(reloadSec).observe((ExecutorTarget) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), value2 -> loadCachedMediations((Integer) value2));
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
                }
            });
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
        }

    }

    /**
     * Reads the config back from preferences instead of the live response, so each tick uses the
     * last persisted config. A new queue is built each time, and entries left over from the
     * previous round are dropped.
     */
    private void loadCachedMediations(Integer integer2) {
        LogUtils.d("integer: " + integer2);
        ResMediationAdConfig loadedAdConfig2 = new ResMediationAdConfig();
        loadedAdConfig2.readFromPreference(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), adView.getPlacementUid());
        LogUtils.d("loadedAdConfig.toString(): " + loadedAdConfig2.toString());
        LogUtils.setLogLevel(loadedAdConfig2.isDebugMode());
        adView.mediationQueue = new LinkedList();
        adView.mediationQueue.addAll(loadedAdConfig2.getMediations());
        adView.loadMediation(adView.mediationQueue);
    }

    public ConfigLoader(DorviTiaMediationAdView mediationAdView, ReqMediationAdConfig reqMediationAdConfig, long timeoutSec, long configReloadSec) {
        this.adView = mediationAdView;
        this.config = reqMediationAdConfig;
        this.timeoutSec = timeoutSec;
        this.configReloadSec = configReloadSec;
    }


}
