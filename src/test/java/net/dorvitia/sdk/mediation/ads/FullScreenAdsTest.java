/*
 * Runs interstitial, rewarded and app-open ads through load and show against a local config server
 * serving fullscreen-configs.json, with each listener callback appended to host.events as a
 * string. Before each test, SdkHost.initialized clears the SDK's static state and waits for init
 * to report "100 Success!". After each test, the server is stopped. Tests wait with awaitEvent,
 * which pumps the main looper until the named string has been recorded or ten seconds pass. They
 * then compare the whole event list, so an extra, missing or reordered callback fails. Failure
 * callbacks put the code, and sometimes the message, into the string, so the exact failure is
 * asserted.
 */
package net.dorvitia.sdk.mediation.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Arrays;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.sdk.testing.SdkHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Interstitial, reward and app-open ads as an app loads and shows them after init. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {
    /**
     * Rebuilt for every test by init, so no server, activity or event list carries over.
     */
    private SdkHost host;

    @Before
    public void init() throws Exception {
        host = SdkHost.initialized("fullscreen-configs.json");
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Sets a recording listener and starts the load before returning, so callers must await
     * "loaded" before calling showAd. A show failure records only its code.
     */
    private DorviTiaMediationInterstitialAd interstitial(String placementUid) {
        DorviTiaMediationInterstitialAd ad = new DorviTiaMediationInterstitialAd(placementUid);
        ad.setDorviTiaMediationInterstitialAdListener(new DorviTiaMediationInterstitialAdListener() {
            public void onAdLoaded() { host.record("loaded"); }
            public void onAdLoadFailed(int code, String message) { host.record("failed " + code + " " + message); }
            public void onAdShowed() { host.record("showed"); }
            public void onAdShowFailed(int code, String message) { host.record("show failed " + code); }
            public void onAdClicked() { host.record("clicked"); }
            public void onAdClosed() { host.record("closed"); }
        });
        ad.loadAd();
        return ad;
    }

    /** AdMob has no fill; Ad Manager, the next entry, fills and is the one shown. */
    @Test
    public void interstitialFallsBackToTheNextNetworkAndShowsIt() throws Exception {
        DorviTiaMediationInterstitialAd ad = interstitial("interstitial-1");
        // showAd is only called once the load has been reported.
        host.awaitEvent("loaded");
        ad.showAd(host.activity);
        host.awaitEvent("closed");
        // The test never touches the ad, so "clicked" and "closed" come from the ad's own
        // callbacks, in this order after "showed".
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), host.events);
    }

    @Test
    public void interstitialWithNoFillAnywhereFailsOnce() throws Exception {
        interstitial("interstitial-nofill");
        // Code 300 with this message means no network in the config filled.
        host.awaitEvent("failed 300 No ad mediation network found.");
        // A single event shows the no-fill failure is reported once, not once per network tried.
        assertEquals(1, host.events.size());
    }

    /** An entry without a network is skipped for the next; a config where no entry is usable is reported. */
    @Test
    public void interstitialSkipsAnEntryWithoutNetworkAndReportsAConfigWithNone() throws Exception {
        interstitial("interstitial-partial");
        host.awaitEvent("loaded");
        interstitial("interstitial-unusable");
        // Code 200 marks a config that could not be parsed into usable entries, as opposed to the
        // 300 no-fill case.
        host.awaitEvent("failed 200 Failed to parse Mediation Ad Config Info. mediations are not valid.");
        // Two events: the partial config's "loaded" and the unusable config's failure.
        assertEquals(2, host.events.size());
    }

    /**
     * Loads "reward-1" and waits for "loaded true true". The first boolean says the callback
     * received this same instance; the second says admobRewardedInterstitialLoader was set. Any
     * other outcome times out in awaitEvent.
     */
    private DorviTiaMediationRewardAd loadReward() throws Exception {
        DorviTiaMediationRewardAd ad = new DorviTiaMediationRewardAd("reward-1");
        ad.setDorviTiaMediationFullScreenContentCallback(new DorviTiaMediationFullScreenContentCallback() {
            public void onAdShowed() { host.record("showed"); }
            public void onAdFailedToShow(int code, String message) { host.record("show failed " + code); }
            public void onAdClicked() { host.record("clicked"); }
            public void onAdDismissed() { host.record("dismissed"); }
        });
        ad.loadAd(new DorviTiaMediationRewardedAdLoadCallback() {
            public void onAdLoaded(DorviTiaMediationRewardAd loaded, String eventType) {
                host.record("loaded " + (loaded == ad) + " " + (loaded.admobRewardedInterstitialLoader != null));
            }
            public void onAdFailedToLoad(int code, String message) { host.record("failed " + code); }
        });
        host.awaitEvent("loaded true true");
        return ad;
    }

    /** The rewarded-interstitial entries load through the rewarded-interstitial loaders. */
    @Test
    public void rewardedInterstitialShowsAndGrantsTheReward() throws Exception {
        // The reward listener records its type and amount. The expected "reward reward 1" means
        // type "reward" and amount 1.
        loadReward().showAd(host.activity, (type, amount) -> host.record("reward " + type + " " + amount));
        host.awaitEvent("dismissed");
        assertEquals(Arrays.asList("loaded true true", "showed", "clicked", "reward reward 1", "dismissed"), host.events);
    }

    /** The ad covers its host; the dismiss that comes while the host is stopped waits for its resume. */
    @Test
    public void rewardDismissWaitsUntilTheHostResumes() throws Exception {
        DorviTiaMediationRewardAd ad = loadReward();
        ad.showAd(host.activity, (type, amount) -> host.record("reward"));
        // The cast relies on the activity's lifecycle being a LifecycleRegistry. Moving it to
        // CREATED puts the host into the stopped state while the ad is showing.
        LifecycleRegistry lifecycle = (LifecycleRegistry) host.activity.getLifecycle();
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // Waits for the reward rather than the dismiss, because the dismiss must not have arrived
        // yet, as the next assertion checks.
        host.awaitEvent("reward");
        assertEquals(Arrays.asList("loaded true true", "showed", "clicked", "reward"), host.events);
        // The looper is not pumped between this state change and the check below, so the held
        // dismiss must be delivered while the host moves to RESUMED.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        assertEquals("dismissed", host.events.get(4));
    }

    @Test
    public void appOpenAdFallsBackLoadsAndShows() throws Exception {
        // Unlike the interstitial helper, appOpenAd does not load, so each test decides when
        // loadAd runs.
        DorviTiaMediationAppOpenAd ad = appOpenAd("appopen-1");
        ad.loadAd();
        host.awaitEvent("loaded");
        ad.showAd(host.activity);
        host.awaitEvent("dismissed");
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "dismissed"), host.events);
    }

    private DorviTiaMediationAppOpenAd appOpenAd(String placementUid) {
        DorviTiaMediationAppOpenAd ad = new DorviTiaMediationAppOpenAd(host.activity, placementUid);
        ad.setDorviTiaMediationAppOpenAdListener(new DorviTiaMediationAppOpenAdListener() {
            public void onAdLoaded() { host.record("loaded"); }
            public void onAdFailedToLoad(int code, String msg) { host.record("failed " + code); }
            public void onAdFailedToShow(int code, String msg) { host.record("show failed " + code); }
            public void onAdShowed() { host.record("showed"); }
            public void onAdClicked() { host.record("clicked"); }
            public void onAdDismissed() { host.record("dismissed"); }
        });
        return ad;
    }

    /** After AdMob's no-fill the ad is still loading Ad Manager's: a show meanwhile leaves that load alone. */
    @Test
    public void appOpenShowWhileTheNextNetworkLoadsLeavesThatLoad() throws Exception {
        DorviTiaMediationAppOpenAd ad = appOpenAd("appopen-1");
        ad.loadAd();
        // Runs main-looper tasks one at a time until adManagerLoader is set, meaning the fallback
        // network's load has begun. When the looper is idle, it sleeps 10 ms so background work
        // can post. It gives up after 1000 rounds without failing.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && ad.adManagerLoader == null; i++) {
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
        ad.showAd(host.activity);
        host.awaitEvent("loaded");
        // Only "loaded" is recorded: the early show produced no show or failure callback, and the
        // pending load still completed.
        assertEquals(Arrays.asList("loaded"), host.events);
    }

    /** A load before init (no app context yet) fails at once, and the same ad loads after init. */
    @Test
    public void appOpenLoadBeforeInitFailsAndTheAdLoadsAfterInit() throws Exception {
        DorviTiaMediationAppOpenAd ad = appOpenAd("appopen-1");
        // Clearing the static app context makes the first loadAd fail with code 200 before
        // anything is posted, since the context is restored on the very next line.
        DorviTiaInitializer.appContext = null;
        ad.loadAd();
        DorviTiaInitializer.appContext = host.activity;
        // The same ad instance loads normally once the context is back.
        ad.loadAd();
        host.awaitEvent("loaded");
        assertEquals(Arrays.asList("failed 200", "loaded"), host.events);
    }

    /** A config entry without a network is skipped; a config with no complete entry fails the load. */
    @Test
    public void incompleteConfigEntriesAreSkippedOrFailTheLoad() throws Exception {
        // Loads even though the config has an entry without a network.
        appOpenAd("appopen-partial").loadAd();
        host.awaitEvent("loaded");
        // No content callback is set here; only the load callback records, and its failure string
        // carries code and message.
        new DorviTiaMediationRewardAd("reward-incomplete").loadAd(new DorviTiaMediationRewardedAdLoadCallback() {
            public void onAdLoaded(DorviTiaMediationRewardAd loaded, String eventType) { host.record("reward loaded"); }
            public void onAdFailedToLoad(int code, String message) { host.record("reward failed " + code + " " + message); }
        });
        host.awaitEvent("reward failed 200 Failed to parse Mediation Ad Config Info. mediations are not valid.");
        // Two events: the app-open "loaded" and the reward failure.
        assertEquals(2, host.events.size());
    }
}
