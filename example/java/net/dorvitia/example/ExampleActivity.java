/*
 * Runs the SDK's ad formats one after another on a single activity and logs each callback under
 * one tag. Once init reports, next() takes the head of the queue and runs it. Each format's
 * callbacks call next() when it has loaded (for the views on screen) or closed, and on load
 * failures, so the queue drains one format at a time until "done" is logged. The banner, the ad
 * view and both native views are added to one shared vertical LinearLayout and stay there, so each
 * of them advances through nextOnce(). The full-screen and popup formats are shown as soon as they
 * load and advance when dismissed or when they fail.
 */
package net.dorvitia.example;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import net.dorvitia.sdk.mediation.ads.DORVITIA_AD_SIZE;
import net.dorvitia.sdk.mediation.ads.DORVITIA_NATIVE_TEMPLATE;
import net.dorvitia.sdk.mediation.ads.DORVITIA_POPUP_AD_CLOSE_REASON;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAdBannerView;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAdBannerViewListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAdView;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAdViewListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAds;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAppOpenAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAppOpenAdListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationExitPopupAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationExitPopupAdListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationFullScreenContentCallback;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationInterstitialAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationInterstitialAdListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationNativeAdView;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationNativeAdViewListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationNativeTemplateStyle;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationOnInitCompleteListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationRewardAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationRewardedAdLoadCallback;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationTransitionPopupAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationTransitionPopupAdListener;
import net.dorvitia.sdk.mediation.ads.DorviTiaNativeAdBinder;

/**
 * The example app. It inits the SDK, then loads and shows one ad format after the other, each
 * when the one before has shown or closed, and logs every callback under the tag
 * "DorviTiaExample". The banner, the ad view and the two native ads stay on its screen.
 */
public class ExampleActivity extends FragmentActivity implements DorviTiaMediationOnInitCompleteListener {
    public static final String TAG = "DorviTiaExample";

    /**
     * The queue holds method references, not results: nothing runs until next() polls it, and the
     * order here is the order of the run. Both reward entries use reward() and differ only by
     * placement uid. An ArrayDeque's poll() returns null once it is drained, which next() takes as
     * the end.
     */
    private final Queue<Runnable> formats = new ArrayDeque<>(Arrays.asList(
            this::banner, this::adView, this::nativeTemplate, this::nativeCustom,
            this::interstitial, () -> reward("reward"), () -> reward("rewarded-interstitial"),
            this::appOpen, this::exitPopup, this::transitionPopup));

    /**
     * Built in onCreate before init is called. The four on-screen formats append to it in run
     * order, so it must exist before next() first runs.
     */
    private LinearLayout screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        setContentView(screen);
        // The activity is both the context and the init listener. next() is first reached from
        // onInitComplete, not from here, so no ad loads before init reports.
        DorviTiaMediationAds.init(this);
    }

    @Override
    public void onInitComplete(int code, String message) {
        log("init: " + code + " " + message);
        // next() may add views to the screen, which Android allows only on the main thread;
        // posting there covers an init callback on any thread. It runs whatever code init reports,
        // so a failed init still walks the whole queue.
        runOnUiThread(this::next);
    }

    /**
     * Static so the anonymous listeners and ExampleRun share the one tag. ExampleRun waits for
     * exact messages such as "exit popup: showed" and "done", so changing these texts changes what
     * it waits for.
     */
    static void log(String message) {
        Log.i(TAG, message);
    }

    /** next(), the first time only: the views that stay on screen reload and report again. */
    private Runnable nextOnce() {
        // Each call makes its own flag, so each on-screen view advances the run at most once.
        // Example: a banner loads, runs next(), later reloads and calls onAdLoaded again;
        // compareAndSet now finds true and does nothing, so no format is skipped.
        AtomicBoolean done = new AtomicBoolean();
        return () -> {
            if (done.compareAndSet(false, true)) next();
        };
    }

    /** Starts the next format, or logs the end. */
    private void next() {
        // poll() removes the head, so each format runs once. After the tenth, poll() returns null
        // and "done" is logged.
        Runnable format = formats.poll();
        if (format == null) {
            log("done");
        } else {
            format.run();
        }
    }

    private void banner() {
        DorviTiaMediationAdBannerView banner = new DorviTiaMediationAdBannerView(this);
        banner.setPlacementUid("banner");
        banner.setDorvitiaAdSize(DORVITIA_AD_SIZE.BANNER320x50);
        // The banner is attached before loadAd and shown only from onAdLoaded. A show failure is
        // logged but does not call next.
        screen.addView(banner);
        // Made before the listener is set, so every callback of this banner shares one flag.
        Runnable next = nextOnce();
        banner.setDorviTiaMediationAdBannerViewListener(new DorviTiaMediationAdBannerViewListener() {
            @Override public void onAdLoaded() { log("banner: loaded"); banner.show(); log("banner: shown"); next.run(); }
            @Override public void onAdLoadFailed(int code, String message) { log("banner: load failed " + code + " " + message); next.run(); }
            @Override public void onAdShowFailed(int code, String message) { log("banner: show failed " + code + " " + message); }
            @Override public void onClickAd() { log("banner: clicked"); }
            @Override public void onShowLandingScreen() { log("banner: landing screen shown"); }
            @Override public void onCloseLandingScreen() { log("banner: landing screen closed"); }
            @Override public void onTimeout(String message) { log("banner: timeout " + message); }
        });
        banner.loadAd();
    }

    /** The ad view shows what it loads by itself. */
    private void adView() {
        DorviTiaMediationAdView adView = new DorviTiaMediationAdView(this);
        adView.setPlacementUid("ad-view");
        adView.setDorvitiaAdSize(DORVITIA_AD_SIZE.BANNER320x100);
        screen.addView(adView);
        Runnable next = nextOnce();
        adView.setDorviTiaMediationAdViewListener(new DorviTiaMediationAdViewListener() {
            // Both load outcomes advance the run; a click is only logged.
            @Override public void onAdLoaded() { log("ad view: loaded and shown"); next.run(); }
            @Override public void onAdLoadFailed(int code, String message) { log("ad view: load failed " + code + " " + message); next.run(); }
            @Override public void onAdClicked() { log("ad view: clicked"); }
        });
        adView.loadAd();
    }

    /**
     * Shared by both native formats: it attaches a view with the "native" placement and a listener
     * that advances the run once. The caller picks the layout through the load method it calls, so
     * this returns before any load starts.
     */
    private DorviTiaMediationNativeAdView nativeAdView(String name) {
        DorviTiaMediationNativeAdView view = new DorviTiaMediationNativeAdView(this);
        view.setPlacementUid("native");
        screen.addView(view);
        Runnable next = nextOnce();
        view.setDorviTiaMediationNativeAdViewListener(new DorviTiaMediationNativeAdViewListener() {
            @Override public void onNativeAdLoaded() { log(name + ": loaded"); view.show(); log(name + ": shown"); next.run(); }
            @Override public void onNativeAdFailedToLoad(int code, String message) { log(name + ": load failed " + code + " " + message); next.run(); }
            // Unlike the banner's, a native show failure also advances the run, through the same
            // once-only runnable.
            @Override public void onNativeAdShowFailed(int code, String message) { log(name + ": show failed " + code + " " + message); next.run(); }
            @Override public void onNativeAdClicked() { log(name + ": clicked"); }
            @Override public void onNativeAdClosed() { log(name + ": closed"); }
        });
        return view;
    }

    private void nativeTemplate() {
        DorviTiaMediationNativeAdView view = nativeAdView("native template");
        // The style is set before loadAdWithTemplate, so it is in place when onNativeAdLoaded
        // shows the ad.
        view.setTemplateStyle(new DorviTiaMediationNativeTemplateStyle.Builder().withPrimaryTextSize(18f).build());
        view.loadAdWithTemplate(DORVITIA_NATIVE_TEMPLATE.MEDIUM);
    }

    /** The app's own layout for a native ad: a two-line list item, title above body. */
    private void nativeCustom() {
        // text1 and text2 are the two TextViews of the platform's simple_list_item_2 layout.
        // ExampleReactHost registers the same binder for its custom view, so both paths show this
        // layout.
        nativeAdView("native custom").loadAdWithBinder(new DorviTiaNativeAdBinder(this,
                android.R.layout.simple_list_item_2, android.R.id.text1, android.R.id.text2, 0, 0, 0));
    }

    private void interstitial() {
        // Full-screen formats call next() directly, not nextOnce(): each ad object here is shown
        // once, and its close or failure ends the format. The listener shows the ad as soon as it
        // has loaded.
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

    /**
     * Serves both the "reward" and "rewarded-interstitial" entries. The uid is also the log
     * prefix, so lines read e.g. "reward: closed".
     */
    private void reward(String placementUid) {
        DorviTiaMediationRewardAd ad = new DorviTiaMediationRewardAd(placementUid);
        // The content callback is set before loading so the show, failure and dismiss of this
        // placement are reported. Only onAdDismissed and onAdFailedToShow advance the run; the
        // reward itself is just logged.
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
                // The ad handed to onAdLoaded is the one shown. The lambda gets the reward type
                // and amount, e.g. type coins and amount 10 log "reward: rewarded 10 coins".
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
        // Unlike the other full-screen ads, the app-open ad is built with the activity as its
        // context.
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
        // The description and button texts are set before loading. ExampleRun taps this popup's
        // primary button; onAdClosed then advances the run.
        ad.setCustomDescription("Leave the example?");
        ad.setCustomizeButtonText("Leave", "Stay");
        ad.setDorviTiaMediationExitPopupAdListener(new DorviTiaMediationExitPopupAdListener() {
            // getSupportFragmentManager comes from FragmentActivity, the superclass, and both
            // popups' showAd takes it.
            @Override public void onAdLoaded() { log("exit popup: loaded"); ad.showAd(ExampleActivity.this, getSupportFragmentManager()); }
            @Override public void onAdLoadFailed(int code, String message) { log("exit popup: load failed " + code + " " + message); next(); }
            @Override public void onAdShowed() { log("exit popup: showed"); }
            @Override public void onAdShowFailed(int code, String message) { log("exit popup: show failed " + code + " " + message); next(); }
            @Override public void onAdClicked() { log("exit popup: clicked"); }
            // The reason is logged as its type string, and any reason advances the run.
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
            // ExampleRun closes this popup with its today button. Any close reaches the end of the
            // queue, where next() logs "done".
            @Override public void onAdClosed(DORVITIA_POPUP_AD_CLOSE_REASON reason) { log("transition popup: closed " + reason.getCloseReasonTypeString()); next(); }
        });
        ad.loadAd();
    }
}
