/*
 * Runs on the main thread to fetch the mediation config for one DorviTiaMediationInterstitialAd
 * through its view model, and starts that ad's network waterfall when a reply arrives. The request
 * and timeout are fixed at construction. Each reply is checked by the owner's validateConfig
 * before its mediations replace the owner's queue.
 */
package net.dorvitia.sdk.mediation.ads;

import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedList;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.obfuscated.ExceptionLogger;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

public final class MediationConfigTask implements Runnable {

    public final DorviTiaMediationInterstitialAd owner;
    public final ReqMediationAdConfig config;
    public final long timeoutSec;

    public MediationConfigTask(DorviTiaMediationInterstitialAd owner, ReqMediationAdConfig config, long timeoutSec) {
        this.owner = owner;
        this.config = config;
        this.timeoutSec = timeoutSec;
    }

    @Override
    public final void run() {
        try {
            // The owner's viewModelProvider must already be set, as loadAd does before building
            // this task. Any exception here is only logged, and the owner's listener hears
            // nothing.
            this.owner.viewModelProvider.get(this.owner.viewModelKey, MediationViewModel.class).loadConfig(config, this.timeoutSec)
                .observe((LifecycleOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext), (accept) -> this.onConfigReceived(config, accept));
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
        }
    }

    private void onConfigReceived(ReqMediationAdConfig request, ResMediationAdConfig response) {
        if (this.owner.validateConfig(response)) {
            return;
        }
        response.copy(request);
        LogUtils.d("설정 서버 응답값(Mediation Shuffling 전): " + response.toString());
        LogUtils.setLogLevel(response.isDebugMode());
        // A new queue is built on every delivered reply, so each delivery restarts the waterfall
        // from the first entry.
        this.owner.mediations = new LinkedList();
        this.owner.mediations.addAll(response.getMediations());
        this.owner.tryNextMediation(this.owner.mediations);
    }
}
