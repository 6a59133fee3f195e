package net.dorvitia.example;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

import net.dorvitia.sdk.mediation.ads.DORVITIA_POPUP_AD_CLOSE_REASON;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAds;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAppOpenAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAppOpenAdListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationExitPopupAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationExitPopupAdListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationFullScreenContentCallback;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationInterstitialAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationInterstitialAdListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationOnInitCompleteListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationRewardAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationRewardedAdLoadCallback;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationTransitionPopupAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationTransitionPopupAdListener;

/**
 * The example app. It inits the SDK, then loads and shows one ad format after the other, each
 * when the one before has closed, and logs every callback under the tag "DorviTiaExample".
 */
public class ExampleActivity extends FragmentActivity implements DorviTiaMediationOnInitCompleteListener {
    public static final String TAG = "DorviTiaExample";

    private final Queue<Runnable> formats = new ArrayDeque<>(Arrays.asList(
            this::interstitial, () -> reward("reward"), () -> reward("rewarded-interstitial"),
            this::appOpen, this::exitPopup, this::transitionPopup));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorviTiaMediationAds.init(this);
    }

    @Override
    public void onInitComplete(int code, String message) {
        log("init: " + code + " " + message);
        runOnUiThread(this::next);
    }

    static void log(String message) {
        Log.i(TAG, message);
    }

    /** Starts the next format, or logs the end. */
    private void next() {
        Runnable format = formats.poll();
        if (format == null) {
            log("done");
        } else {
            format.run();
        }
    }

    private void interstitial() {
        DorviTiaMediationInterstitialAd ad = new DorviTiaMediationInterstitialAd("interstitial");
        ad.setDorviTiaMediationInterstitialAdListener(new DorviTiaMediationInterstitialAdListener() {
            @Override public void onAdLoaded() { log("interstitial: loaded"); ad.showAd(ExampleActivity.this); }
            @Override public void onAdLoadFailed(int code, String message) { log("interstitial: load failed " + code + " " + message); next(); }
            @Override public void onAdShowed() { log("interstitial: showed"); }
            @Override public void onAdShowFailed(int code, String message) { log("interstitial: show failed " + code + " " + message); next(); }
            @Override public void onAdClicked() { log("interstitial: clicked"); }
            @Override public void onAdClosed() { log("interstitial: closed"); next(); }
        });
        ad.loadAd();
    }

    private void reward(String placementUid) {
        DorviTiaMediationRewardAd ad = new DorviTiaMediationRewardAd(placementUid);
        ad.setDorviTiaMediationFullScreenContentCallback(new DorviTiaMediationFullScreenContentCallback() {
            @Override public void onAdShowed() { log(placementUid + ": showed"); }
            @Override public void onAdFailedToShow(int code, String message) { log(placementUid + ": show failed " + code + " " + message); next(); }
            @Override public void onAdClicked() { log(placementUid + ": clicked"); }
            @Override public void onAdDismissed() { log(placementUid + ": closed"); next(); }
        });
        ad.loadAd(new DorviTiaMediationRewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(DorviTiaMediationRewardAd loaded, String eventType) {
                log(placementUid + ": loaded");
                loaded.showAd(ExampleActivity.this, (type, amount) -> log(placementUid + ": rewarded " + amount + " " + type));
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                log(placementUid + ": load failed " + code + " " + message);
                next();
            }
        });
    }

    private void appOpen() {
        DorviTiaMediationAppOpenAd ad = new DorviTiaMediationAppOpenAd(this, "app-open");
        ad.setDorviTiaMediationAppOpenAdListener(new DorviTiaMediationAppOpenAdListener() {
            @Override public void onAdLoaded() { log("app open: loaded"); ad.showAd(ExampleActivity.this); }
            @Override public void onAdFailedToLoad(int code, String message) { log("app open: load failed " + code + " " + message); next(); }
            @Override public void onAdFailedToShow(int code, String message) { log("app open: show failed " + code + " " + message); next(); }
            @Override public void onAdShowed() { log("app open: showed"); }
            @Override public void onAdClicked() { log("app open: clicked"); }
            @Override public void onAdDismissed() { log("app open: closed"); next(); }
        });
        ad.loadAd();
    }

    private void exitPopup() {
        DorviTiaMediationExitPopupAd ad = new DorviTiaMediationExitPopupAd("exit-popup");
        ad.setCustomDescription("Leave the example?");
        ad.setCustomizeButtonText("Leave", "Stay");
        ad.setDorviTiaMediationExitPopupAdListener(new DorviTiaMediationExitPopupAdListener() {
            @Override public void onAdLoaded() { log("exit popup: loaded"); ad.showAd(ExampleActivity.this, getSupportFragmentManager()); }
            @Override public void onAdLoadFailed(int code, String message) { log("exit popup: load failed " + code + " " + message); next(); }
            @Override public void onAdShowed() { log("exit popup: showed"); }
            @Override public void onAdShowFailed(int code, String message) { log("exit popup: show failed " + code + " " + message); next(); }
            @Override public void onAdClicked() { log("exit popup: clicked"); }
            @Override public void onAdClosed(DORVITIA_POPUP_AD_CLOSE_REASON reason) { log("exit popup: closed " + reason.getCloseReasonTypeString()); next(); }
        });
        ad.loadAd();
    }

    private void transitionPopup() {
        DorviTiaMediationTransitionPopupAd ad = new DorviTiaMediationTransitionPopupAd("transition-popup");
        ad.setDorviTiaMediationTransitionPopupAdListener(new DorviTiaMediationTransitionPopupAdListener() {
            @Override public void onAdLoaded() { log("transition popup: loaded"); ad.showAd(ExampleActivity.this, getSupportFragmentManager()); }
            @Override public void onAdLoadFailed(int code, String message) { log("transition popup: load failed " + code + " " + message); next(); }
            @Override public void onAdShowed() { log("transition popup: showed"); }
            @Override public void onAdShowFailed(int code, String message) { log("transition popup: show failed " + code + " " + message); next(); }
            @Override public void onAdClicked() { log("transition popup: clicked"); }
            @Override public void onAdClosed(DORVITIA_POPUP_AD_CLOSE_REASON reason) { log("transition popup: closed " + reason.getCloseReasonTypeString()); next(); }
        });
        ad.loadAd();
    }
}
