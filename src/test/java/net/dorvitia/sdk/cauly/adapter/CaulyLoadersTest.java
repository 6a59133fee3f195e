/*
 * Exercises the Cauly banner, preloaded banner, interstitial and reward loaders directly, through
 * the SDK's own listener interfaces, with a real Robolectric Activity. Listeners are JDK dynamic
 * proxies from recorder that append each call, with its arguments turned into text, to one shared
 * log. idle() drains the main looper so queued callbacks run, and both helpers are public static
 * so AdMobCaulyEventTest reuses them. The app code "nofill" yields a no-fill failure. The reward
 * tests also cover showing after the loading activity is destroyed, showing a day after load, and
 * repeated requests registering lifecycle callbacks once.
 */
package net.dorvitia.sdk.cauly.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyRewardAd;
import com.google.android.gms.ads.rewarded.RewardItem;

import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.interfaces.IAdInterstitialListener;
import net.dorvitia.sdk.core.interfaces.IFullScreenContentCallback;
import net.dorvitia.sdk.core.interfaces.IRewardedAdLoadCallback;
import net.dorvitia.sdk.core.interfaces.IUserEarnedRewardListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Cauly loaders as the mediation calls them, against the Cauly stand-in ("nofill" fails). */
@RunWith(RobolectricTestRunner.class)
public class CaulyLoadersTest {
    /**
     * The controller is kept, not only its activity, so that a test can destroy the activity that
     * loaded an ad.
     */
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = host.get();
    private final RelativeLayout layout = new RelativeLayout(activity);
    private final List<String> log = new ArrayList<>();

    /** A listener of the given type that logs each call as "method arg...". */
    public static <T> T recorder(Class<T> type, List<String> log) {
        // The handler returns null for every call, so recorder suits interfaces whose methods
        // return void or an object; a primitive return type would make the proxy throw
        // NullPointerException on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            StringBuilder call = new StringBuilder(m.getName());
            // A Proxy handler receives null args for a method with no parameters, which this line
            // treats as an empty array.
            for (Object a : args == null ? new Object[0] : args) {
                // ResponseInfo shrinks to its mediation provider and RewardItem to "type amount".
                // Any other argument goes through string concatenation, so onFailedToLoad(300, "No
                // fill") logs "onFailedToLoad 300 No fill" and a null argument logs "null".
                call.append(' ').append(a instanceof ResponseInfo ? ((ResponseInfo) a).getMediationProvider()
                        : a instanceof RewardItem ? ((RewardItem) a).getType() + " " + ((RewardItem) a).getAmount() : a);
            }
            log.add(call.toString());
            return null;
        }));
    }

    public static void idle() {
        // This runs only the tasks already due on the paused main looper; it does not move the
        // clock forward, which is what idleFor is used for below.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsIntoTheLayoutOrReportsNoFill() {
        CaulyAdBannerLoader loader = new CaulyAdBannerLoader();
        loader.loadBanner(activity, "app", COMMON_AD_SIZE.BANNER320x50, layout, recorder(IAdBannerListener.class, log));
        new CaulyAdBannerLoader().loadBanner(activity, "nofill", COMMON_AD_SIZE.BANNER320x50, new RelativeLayout(activity), recorder(IAdBannerListener.class, log));
        // The banner view is attached to the layout synchronously, before idle(), while the
        // listener hears of the load only once the looper runs.
        assertSame(loader.caulyBannerAdView, layout.getChildAt(0));
        idle();
        assertEquals(List.of("onReceived cauly", "onFailedToLoad 300 No fill"), log);
        // clearView detaches the view the loader added, leaving the layout empty.
        loader.clearView();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void bannerLoadedAgainKeepsOnlyTheNewView() {
        CaulyAdBannerLoader loader = new CaulyAdBannerLoader();
        loader.loadBanner(activity, "app", COMMON_AD_SIZE.BANNER320x50, layout, recorder(IAdBannerListener.class, log));
        loader.loadBanner(activity, "app", COMMON_AD_SIZE.BANNER320x50, layout, recorder(IAdBannerListener.class, log));
        idle();
        // Two loads produce one onReceived, so the replaced load's result is never reported, and
        // the layout holds only the second view.
        assertEquals(List.of("onReceived cauly"), log);
        assertEquals(1, layout.getChildCount());
        assertSame(loader.caulyBannerAdView, layout.getChildAt(0));
    }

    @Test
    public void preloadedBannerJoinsTheLayoutOnShow() {
        CaulyAdBannerPreLoader loader = new CaulyAdBannerPreLoader();
        loader.loadBanner(activity, "app", COMMON_AD_SIZE.BANNER320x50, layout, recorder(IAdBannerListener.class, log));
        idle();
        assertEquals(List.of("onReceived cauly"), log);
        // The preloader loads without attaching anything; the view joins the layout only when
        // show() is called.
        assertEquals(0, layout.getChildCount());
        loader.show();
        assertEquals(1, layout.getChildCount());
        loader.clearView();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        CaulyAdInterstitialLoader loader = new CaulyAdInterstitialLoader();
        IAdInterstitialListener listener = recorder(IAdInterstitialListener.class, log);
        loader.loadInterstitial(activity, "app", listener);
        idle();
        loader.showAd(activity, listener);
        idle();
        assertEquals(List.of("onAdLoaded cauly", "onAdShowed", "onAdClosed"), log);
    }

    @Test
    public void rewardLoadsShowsAndGrantsTheReward() {
        CaulyAdRewardLoader loader = new CaulyAdRewardLoader();
        loader.loadRewardAd(activity, "app", recorder(IRewardedAdLoadCallback.class, log));
        idle();
        // The bridge callback must be set before showAd. It receives onAdShowed and onAdDismissed,
        // while the reward listener receives onUserRewarded.
        loader.setRewardFullScreenContentBridgeCallback(recorder(IFullScreenContentCallback.class, log));
        loader.showAd(activity, recorder(IUserEarnedRewardListener.class, log));
        idle();
        assertEquals(List.of("onAdLoaded cauly ", "onAdShowed", "onUserRewarded reward 1", "onAdDismissed"), log);
    }

    @Test
    public void rewardLoadedForAGoneActivityFailsToShowOnce() {
        CaulyAdRewardLoader loader = new CaulyAdRewardLoader();
        loader.loadRewardAd(activity, "app", recorder(IRewardedAdLoadCallback.class, log));
        idle();
        // Destroying the activity that loaded the ad makes the later show, with a fresh activity,
        // fail once through the bridge with code 200.
        host.destroy();
        loader.setRewardFullScreenContentBridgeCallback(recorder(IFullScreenContentCallback.class, log));
        loader.showAd(Robolectric.setupActivity(Activity.class), recorder(IUserEarnedRewardListener.class, log));
        idle();
        assertEquals(List.of("onAdLoaded cauly ", "onFailedToShow 200 No valid reward ad available."
                + " Please request an ad before attempting to show it."), log);
    }

    /** com.fsn.cauly is instrumented so that CaulyRewardAd's clock follows the main looper's. */
    @Test
    @Config(instrumentedPackages = "com.fsn.cauly")
    public void rewardShownADayAfterItsLoadExpiresWithoutABridge() {
        CaulyAdRewardLoader loader = new CaulyAdRewardLoader();
        loader.loadRewardAd(activity, "app", recorder(IRewardedAdLoadCallback.class, log));
        idle();
        // This moves the looper clock forward a whole day. With no bridge set, the expired show
        // adds nothing to the log after the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        loader.showAd(activity, recorder(IUserEarnedRewardListener.class, log));
        idle();
        assertEquals(List.of("onAdLoaded cauly "), log);
    }

    @Test
    public void rewardRequestedTwiceWatchesTheActivitiesOnce() {
        // This calls CaulyRewardAd directly, bypassing the loaders, to count its lifecycle
        // registrations.
        CaulyRewardAd reward = new CaulyRewardAd();
        reward.setAdInfo(new CaulyAdInfoBuilder("app").build());
        reward.requestRewardAd(activity);
        reward.requestRewardAd(activity);
        // The Application's private list of lifecycle callbacks is read by reflection. A count of
        // one means the second request did not register the ad again.
        List<?> callbacks = ReflectionHelpers.getField(activity.getApplication(), "mActivityLifecycleCallbacks");
        assertEquals(1, Collections.frequency(callbacks, reward));
    }
}
