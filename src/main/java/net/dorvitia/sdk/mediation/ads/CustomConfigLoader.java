/*
 * Fetches the mediation config for a view in custom-binding mode and restarts the view's mediation
 * waterfall each time a reload timer fires. run() gets the view's MediationViewModel, keyed by
 * view.viewModelKey, and observes its loadConfig result with the current activity as lifecycle
 * owner. Each response goes to handleConfigResponse, which validates it, calls copy with the
 * request model, stores it in preferences and starts the reload timer. Each timer emission runs
 * loadStoredMediations, which reads the stored config back, refills view.mediationQueue and calls
 * view.loadMediation. The view's viewModelProvider must be set before run(); loadAdWithBinder does
 * this before it creates the loader.
 */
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

public final class CustomConfigLoader implements Runnable {

    private final DorviTiaMediationNativeAdView view;
    private final ReqMediationAdConfig config;
    private final long timeoutSec;
    /**
     * timeoutSec and reloadSec reach loadConfig unchanged; loadAdWithBinder has already replaced
     * stored values of 0 or below with 3 and 30.
     */
    private final long reloadSec;

    public CustomConfigLoader(DorviTiaMediationNativeAdView view, ReqMediationAdConfig config, long timeoutSec, long reloadSec) {
        this.view = view;
        this.config = config;
        this.timeoutSec = timeoutSec;
        this.reloadSec = reloadSec;
    }

    /**
     * Runs on every reload-timer emission, and the Integer is only logged. The config comes from
     * preferences, not from the response object, so the latest stored config for this placement
     * drives each round. The new LinkedList drops any entries the previous round did not use.
     */
    private void loadStoredMediations(Integer integer) {
        LogUtils.d("integer: " + integer);
        ResMediationAdConfig loadedAdConfig = new ResMediationAdConfig();
        loadedAdConfig.readFromPreference(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), view.getPlacementUid());
        LogUtils.d("loadedAdConfig.toString(): " + loadedAdConfig.toString());
        // set log level after the config response info.
        LogUtils.setLogLevel(loadedAdConfig.isDebugMode());

        // Parse mediation list
        view.mediationQueue = new LinkedList();
        view.mediationQueue.addAll(loadedAdConfig.getMediations());
        view.loadMediation(view.mediationQueue);
    }

    private void handleConfigResponse(ReqMediationAdConfig reqModel, ResMediationAdConfig rawAdConfig) {
        // validateConfig returns true on a bad response and has already told the listener, so
        // nothing is stored and no timer starts.
        if (view.validateConfig(rawAdConfig)) return;
        rawAdConfig.copy(reqModel);
        LogUtils.d("설정 서버 응답값(Mediation Shuffling 전): " + rawAdConfig.toString());
        rawAdConfig.writeToPreference(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext));
        long adReloadSec = Preference.getLong(DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), Preference.keyForPlacement("ad_reload_sec", view.getPlacementUid()));
        // A stored ad_reload_sec of 0 or below becomes 30; for example 0 gives 30 and 45 stays 45.
        long reloadInterval = adReloadSec <= 0 ? 30L : adReloadSec;
        LogUtils.d("adReloadSec: " + adReloadSec);

        try {
            // Mediation 정보들을 스케쥴링.
            MediationViewModel viewModel = view.getViewModelProvider().get(view.viewModelKey, MediationViewModel.class);
            DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext);
            // Any exception here, such as a null provider or an activity that cannot be cast to
            // LifecycleOwner, is only logged by the catch below; the listener gets no callback.
            viewModel.startReloadTimer(reloadInterval).observe((LifecycleOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext),
                    result -> loadStoredMediations(result));
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
        }
    }

    @Override
    public void run() {
        try {
            MediationViewModel viewModel = view.getViewModelProvider().get(view.viewModelKey, MediationViewModel.class);
            // Failures while registering the observer are logged and not reported to adListener,
            // so the view never gets a load result.
            viewModel.loadConfig(config, timeoutSec, reloadSec).observe((LifecycleOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext),
                    response -> this.handleConfigResponse(config, response));
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
        }
    }
}
