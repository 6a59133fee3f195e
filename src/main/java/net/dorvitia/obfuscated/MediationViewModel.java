package net.dorvitia.obfuscated;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import net.dorvitia.sdk.core.utils.CommonUtil;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

/**
 * Fetches a placement's mediation config from the config server, whose address is the app's
 * manifest meta-data CONFIG_SERVER_URL, and runs the ad reload timer. Results are posted to
 * LiveData, so observers get them on the main thread.
 */
public class MediationViewModel extends ViewModel {
    public static final String CONFIG_SERVER_URL = "net.dorvitia.sdk.mediation.CONFIG_SERVER_URL";

    public final BannerState bannerState = new BannerState();

    /** Posts the config once: a ResMediationAdConfig, or null on failure or timeout. */
    public LiveData<ResMediationAdConfig> loadConfig(ReqMediationAdConfig request, long timeoutSec) {
        return this.postConfigs(request, Observable.just(0L), timeoutSec);
    }

    /** As loadConfig(request, timeoutSec), then again every configReloadSec. */
    public LiveData<ResMediationAdConfig> loadConfig(ReqMediationAdConfig request, long timeoutSec, long configReloadSec) {
        return this.postConfigs(request, Observable.interval(0, configReloadSec, TimeUnit.SECONDS), timeoutSec);
    }

    private LiveData<ResMediationAdConfig> postConfigs(ReqMediationAdConfig request, Observable<Long> times, long timeoutSec) {
        MutableLiveData<ResMediationAdConfig> config = new MutableLiveData<>();
        this.bannerState.stopped.set(false);
        this.bannerState.requests.add(times.observeOn(Schedulers.io())
                .subscribe(time -> config.postValue(this.fetch(request, timeoutSec))));
        return config;
    }

    /** Ticks the count of reloads, the first one at once; a new timer replaces the last one. */
    public LiveData<Integer> startReloadTimer(long sec) {
        MutableLiveData<Integer> ticks = new MutableLiveData<>();
        this.bannerState.timer.set(Observable.interval(0, sec, TimeUnit.SECONDS)
                .filter(tick -> this.bannerState.active.get() && !this.bannerState.stopped.get())
                .subscribe(tick -> ticks.postValue(tick.intValue())));
        return ticks;
    }

    private ResMediationAdConfig fetch(ReqMediationAdConfig request, long timeoutSec) {
        try {
            String url = CommonUtil.getMetaData(DorviTiaInitializer.appContext, CONFIG_SERVER_URL);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(timeoutSec));
            connection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(timeoutSec));
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status throws here, like a timeout.
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, ResMediationAdConfig.class);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            ErrorLogger.log(e, "Failed to load the mediation config. ");
            return null;
        }
    }

    @Override
    protected void onCleared() {
        this.bannerState.cancel();
        this.bannerState.clear();
    }
}
