/*
 * Checks that every full-screen loader gives up an ad once it has been shown and dismissed, so a
 * second show does nothing. Each test loads with the unit id "unit", drains the main looper so
 * load and show callbacks run, and records callback names in a shared events list. That list is
 * compared in order for each loader. Reward loaders are driven through the common reward-loader
 * interface and app-open loaders through their own listener.
 */
package net.dorvitia.sdk.admob.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdAppOpeningAdListener;
import net.dorvitia.sdk.core.interfaces.IAdRewardAdLoader;
import net.dorvitia.sdk.core.interfaces.IFullScreenContentCallback;
import net.dorvitia.sdk.core.interfaces.IRewardedAdLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen callbacks release a shown ad on its loader, so it is never shown twice. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdReleaseTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared across the loop over loaders and cleared before each one, so every assertion covers a
     * single loader.
     */
    private final List<String> events = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IAdRewardAdLoader[] rewardLoaders() {
        // Rewarded and rewarded-interstitial loaders for both ad services, created anew on every
        // call.
        return new IAdRewardAdLoader[]{new AdmobAdRewardLoader(), new AdManagerAdRewardLoader(),
                new AdmobAdRewardedInterstitialLoader(), new AdManagerAdRewardedInterstitialLoader()};
    }

    @Test
    public void rewardAdsAreReleasedWhenDismissed() {
        for (IAdRewardAdLoader loader : rewardLoaders()) {
            events.clear();
            loader.loadRewardAd(activity, "unit", new IRewardedAdLoadCallback() {
                public void onAdLoaded(ResponseInfo info, String eventType) {
                    events.add("loaded");
                }

                public void onAdFailedToLoad(int code, String message) {
                }
            });
            idle();
            loader.setRewardFullScreenContentBridgeCallback(new IFullScreenContentCallback() {
                public void onAdShowed() {
                    events.add("showed");
                }

                public void onFailedToShow(int code, String message) {
                }

                public void onAdClicked() {
                }

                public void onAdDismissed() {
                    events.add("dismissed");
                }
            });
            // "reward1" means this callback received type "reward" with amount 1.
            loader.showAd(activity, (type, amount) -> events.add(type + amount));
            idle();
            // Nothing may be recorded for this second show, since the dismissed ad must already be
            // released.
            loader.showAd(activity, (type, amount) -> events.add("again"));
            idle();
            assertEquals(List.of("loaded", "showed", "reward1", "dismissed"), events);
        }
    }

    @Test
    public void rewardAdsCanBeClearedFromTheirLoadNotice() {
        for (IAdRewardAdLoader loader : rewardLoaders()) {
            events.clear();
            loader.loadRewardAd(activity, "unit", new IRewardedAdLoadCallback() {
                public void onAdLoaded(ResponseInfo info, String eventType) {
                    events.add("loaded");
                    // Clearing from inside the load notice must drop the ad, so the later show
                    // adds nothing after "loaded".
                    loader.clearAd();
                }

                public void onAdFailedToLoad(int code, String message) {
                }
            });
            idle();
            loader.showAd(activity, (type, amount) -> events.add(type + amount));
            idle();
            assertEquals(List.of("loaded"), events);
        }
    }

    @Test
    public void appOpenAdsAreReleasedWhenDismissed() {
        // One listener serves both loaders, because events is cleared before each.
        IAdAppOpeningAdListener listener = new IAdAppOpeningAdListener() {
            public void onAdLoaded(ResponseInfo info) {
                events.add("loaded");
            }

            public void onAdFailedToLoad(int code, String message) {
            }

            public void onAdShowed() {
                events.add("showed");
            }

            public void onAdFailedToShow(int code, String message) {
            }

            public void onAdClicked() {
            }

            public void onAdDismissed() {
                events.add("dismissed");
            }
        };
        for (var loader : List.of(new AdmobAdAppOpeningLoader(), new AdManagerAdAppOpeningLoader())) {
            events.clear();
            loader.loadAppOpeningAd(activity, "unit", listener);
            idle();
            loader.showAppOpeningAd(activity);
            idle();
            // The ad must be unavailable right after dismissal, before any second show.
            assertFalse(loader.isAdAvailable());
            loader.showAppOpeningAd(activity);
            idle();
            assertEquals(List.of("loaded", "showed", "dismissed"), events);
        }
    }
}
