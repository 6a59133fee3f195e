/*
 * Fetches the mediation ad config for one DorviTiaMediationExitPopupAd and passes the result to
 * that owner. The result goes to validateConfig, then into a fresh mediationQueue, and finally to
 * loadNextMediation. run must execute on the main thread, because it registers an observer with
 * the current activity as its lifecycle owner.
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

/**
 * 메인 스레드에서 MediationViewModel.loadConfig 호출을 보장하기 위한 Handler.post(Runnable) 용 클래스.
 */
public final class ConfigLoadTask implements Runnable {
    // 준비 데이터
    public final DorviTiaMediationExitPopupAd owner;
    public final ReqMediationAdConfig config;
    public final long timeoutSec;

    public ConfigLoadTask(DorviTiaMediationExitPopupAd owner, ReqMediationAdConfig config, long timeoutSec) {
        this.owner = owner;
        this.config = config;
        this.timeoutSec = timeoutSec;
    }

    @Override
    public final void run() {
        // The activity from findActivity is cast to LifecycleOwner. A failure here, or while
        // fetching the ViewModel, is caught below and reported once to the app listener as
        // INTERNAL_ERROR.
        try {
            // 미디에이션 설정 요청
            owner.viewModelProvider.get(owner.storeKey, MediationViewModel.class)
                    .loadConfig(config, timeoutSec)
                    .observe((LifecycleOwner) DorviTiaInitializer.findActivity(DorviTiaInitializer.appContext),
                            result -> onConfigLoaded(config, result));
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("internal exception occurred. "));
            owner.listener.onAdLoadFailed(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getCode(), "internal exception occurred.");
        }
    }

    private void onConfigLoaded(ReqMediationAdConfig request, ResMediationAdConfig response) {
        // 광고 설정 검사. 에러 시 광고 로드 시퀀스 완전 종료.
        if (owner.validateConfig(response)) {
            return;
        }

        response.copy(request);

        LogUtils.d("설정 서버 응답값(Mediation Shuffling 전): " + response.toString());

        // 로깅 설정
        LogUtils.setLogLevel(response.isDebugMode());

        // 큐에 미디에이션 설정값 넣기
        owner.mediationQueue = new LinkedList();
        owner.mediationQueue.addAll(response.getMediations());

        // 다음 광고 로드 로직 시행
        owner.loadNextMediation(owner.mediationQueue);
    }
}
