/*
 * Drives the AdMob custom event for Cauly through AdMob's banner, interstitial and rewarded load
 * entry points and checks one ordered log of callbacks. Host plays AdMob's load callback. On
 * success it keeps the ad and hands back a recorder proxy from CaulyLoadersTest, so later ad
 * events land in the same log as the load result. Each test loads the ad, drains the main looper
 * with idle(), optionally shows the ad and drains again, then compares the log entry by entry. An
 * app code of "nofill", or no parameter at all, drives the failure path.
 */
package net.dorvitia.sdk.admob.adapter.custom.cauly;

import static net.dorvitia.sdk.cauly.adapter.CaulyLoadersTest.idle;
import static net.dorvitia.sdk.cauly.adapter.CaulyLoadersTest.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** AdMob's part: it loads the custom event with a configuration and records the load callback. */
@RunWith(RobolectricTestRunner.class)
public class AdMobCaulyEventTest {
    /**
     * JUnit builds a new instance for each test method, so the activity, the event and the log
     * start fresh in every test.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final AdMobCaulyEvent event = new AdMobCaulyEvent();
    private final List<String> log = new ArrayList<>();

    /**
     * The callback type is passed as a Class because recorder needs a concrete interface at
     * runtime, and the generic C is erased.
     */
    private final class Host<A, C> implements MediationAdLoadCallback<A, C> {
        private final Class<C> callbackType;
        A ad;

        Host(Class<C> callbackType) {
            this.callbackType = callbackType;
        }

        @Override
        public C onSuccess(A ad) {
            // The ad is kept so that tests can call showAd or getView once the load has reported.
            this.ad = ad;
            log.add("onSuccess");
            // Returning a recorder that shares the log makes the order of load and ad events
            // visible in a single list, for example onSuccess followed by reportAdImpression.
            return recorder(callbackType, log);
        }

        @Override
        public void onFailure(AdError error) {
            // The expected strings in failuresReachTheLoadCallback show that AdError's text
            // carries its domain, code and message.
            log.add("onFailure " + error);
        }
    }

    /**
     * The custom event reads the Cauly app code from the "parameter" key of the server parameters.
     */
    private static Bundle parameter(String appCode) {
        Bundle bundle = new Bundle();
        bundle.putString("parameter", appCode);
        return bundle;
    }

    @Test
    public void bannerLoadsAViewAdMobCanPlace() {
        Host<MediationBannerAd, MediationBannerAdCallback> host = new Host<>(MediationBannerAdCallback.class);
        event.loadBannerAd(new MediationBannerAdConfiguration(activity, parameter("app"), AdSize.BANNER), host);
        // The load reports asynchronously, so the main looper must be drained before the log is
        // read.
        idle();
        assertEquals(List.of("onSuccess", "onAdOpened", "reportAdImpression"), log);
        // A null parent means AdMob can add the view to its own container; Android's addView
        // refuses a child that already has a parent.
        assertNull(host.ad.getView().getParent());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        Host<MediationInterstitialAd, MediationInterstitialAdCallback> host = new Host<>(MediationInterstitialAdCallback.class);
        event.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, parameter("app")), host);
        idle();
        // Showing posts its callbacks to the looper as well, hence the second idle().
        host.ad.showAd(activity);
        idle();
        assertEquals(List.of("onSuccess", "reportAdImpression", "onAdOpened", "onAdClosed"), log);
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        Host<MediationRewardedAd, MediationRewardedAdCallback> host = new Host<>(MediationRewardedAdCallback.class);
        event.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameter("app")), host);
        idle();
        host.ad.showAd(activity);
        idle();
        // "reward 1" is how recorder renders a RewardItem: its type, then its amount.
        assertEquals(List.of("onSuccess", "onAdOpened", "onVideoStart", "reportAdImpression",
                "onUserEarnedReward reward 1", "onVideoComplete", "onAdClosed"), log);
    }

    @Test
    public void failuresReachTheLoadCallback() {
        // The empty Bundle fails with 101 in the adapter's own domain, while "nofill" reaches
        // Cauly and fails there with 400; one idle() lets all three report in call order.
        event.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, new Bundle()), new Host<>(MediationInterstitialAdCallback.class));
        event.loadBannerAd(new MediationBannerAdConfiguration(activity, parameter("nofill"), AdSize.BANNER), new Host<>(MediationBannerAdCallback.class));
        event.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameter("nofill")), new Host<>(MediationRewardedAdCallback.class));
        idle();
        assertEquals(List.of("onFailure net.dorvitia.sdk.admob.adapter.custom.cauly 101: Ad unit id is empty",
                "onFailure kr.co.cauly.sdk.android 400: No fill", "onFailure kr.co.cauly.sdk.android 400: No fill"), log);
    }
}
