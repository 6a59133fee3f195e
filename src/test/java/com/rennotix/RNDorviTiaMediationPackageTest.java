/*
 * Runs the package's React Native modules and view managers under Robolectric against an SdkHost
 * loaded from a JSON config, and checks both what reaches the SDK and what JavaScript receives.
 * startHost creates a ReactApplicationContext resumed on the host activity, then creates the
 * modules; stopHost stops the host and restores the app's static mute and volume. The call helper
 * turns a promise into a single value, and the js helper turns the recorded events into strings,
 * so each test compares plain maps and lists. Each asynchronous step is driven by host.idleUntil;
 * its AssertionError on timeout is rethrown by awaitJs with the events seen so far.
 */
package com.rennotix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.dorvitia.obfuscated.BinderFactoryRegistry;
import net.dorvitia.obfuscated.NativeAdContainer;
import net.dorvitia.obfuscated.NativeAdContainerView;
import net.dorvitia.sdk.R;
import net.dorvitia.sdk.core.utils.VolumeUtil;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAds;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationNativeAdView;
import net.dorvitia.sdk.mediation.ads.DorviTiaNativeAdBinder;
import net.dorvitia.sdk.testing.SdkHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the React Native host: takes the package's modules by their JavaScript names and calls them as JavaScript does. */
@RunWith(RobolectricTestRunner.class)
public class RNDorviTiaMediationPackageTest {
    /**
     * The host activity is the current activity of the React context; the dialog and view tests
     * use it as well.
     */
    private SdkHost host;
    /**
     * Its getJSCalls record is the list that js reads and that tests clear.
     */
    private ReactApplicationContext context;
    private List<NativeModule> modules;

    @Before
    public void startHost() throws Exception {
        // The config file decides how each placement uid used below loads; for example,
        // appopen-nofill fails with 300.
        host = SdkHost.create("rn-configs.json");
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The modules need a resumed activity, as rennoTixRejectsWithoutAnActivity shows by using
        // a context that never had one.
        context.onHostResume(host.activity);
        modules = new RNDorviTiaMediationPackage().createNativeModules(context);
    }

    @After
    public void stopHost() {
        host.stop();
        // Mute and volume are static SDK state, so they are reset here; otherwise the values set
        // by the volume test would carry into later tests.
        DorviTiaMediationAds.setAppMuted(false);
        DorviTiaMediationAds.setAppVolume(1f);
    }

    @SuppressWarnings("unchecked")
    private <T> T module(String name) {
        // Looks up a module by getName, its JavaScript name. An unknown name throws from
        // orElseThrow, and a wrong target type fails with ClassCastException at the assignment.
        return (T) modules.stream().filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
    }

    /** A JavaScript promise call: the resolved value (a map as a HashMap) or "code: message". */
    private Object call(Consumer<Promise> method) throws InterruptedException {
        // A one-element array, so that the anonymous Promise can store the result that the wait
        // below checks.
        Object[] result = new Object[1];
        method.accept(new Promise() {
            @Override
            public void resolve(Object value) {
                // A ReadableMap becomes a HashMap, so it compares equal to a Map.of; other values
                // pass through unchanged.
                result[0] = value instanceof ReadableMap ? ((ReadableMap) value).toHashMap() : value;
            }

            @Override
            public void reject(String code, String message) {
                // A rejection becomes one string, for example "NoActivity: Activity is null.
                // Cannot initialize SDK.", which tests compare with assertEquals.
                result[0] = code + ": " + message;
            }

            @Override
            public void reject(String code, String message, Throwable throwable) {
                reject(code, message);
            }
        });
        // Waits until resolve or reject has stored something; a promise resolved with null would
        // keep this waiting until idleUntil times out.
        host.idleUntil(() -> result[0] != null);
        return result[0];
    }

    /** What JavaScript has received, in order: "name" or "name payload" for each event. */
    private List<String> js() {
        return context.getJSCalls().stream().map(c -> {
            // The last two entries of each recorded call are the event name and its payload, which
            // may be null.
            ReadableMap payload = (ReadableMap) c[c.length - 1];
            // A TreeMap sorts the payload keys, so the string is stable, for example {adId=7,
            // eventName=...}.
            return c[c.length - 2] + (payload == null ? "" : " " + new TreeMap<>(payload.toHashMap()));
        }).collect(Collectors.toList());
    }

    private void awaitJs(String event) throws InterruptedException {
        try {
            host.idleUntil(() -> js().contains(event));
        } catch (AssertionError timedOut) {
            // The timeout alone does not say what arrived, so the received events are added to the
            // message.
            throw new AssertionError("no " + event + " in " + js());
        }
    }

    private void initialize() throws InterruptedException {
        NativeRennoTixSpec rennoTix = module("RennoTix");
        // Status 100 and "Success!" match COMMON_RESULT_CODE.INTERNAL_SUCCESS.
        assertEquals(Map.of("statusCode", 100, "message", "Success!"), call(rennoTix::initialize));
    }

    /** Each call reaches the SDK once, with the bridge's own mapping of its arguments and results. */
    @Test
    public void rennoTixInitializesAndSetsPrivacyConsentAndVolume() throws Exception {
        initialize();
        NativeRennoTixSpec rennoTix = module("RennoTix");
        rennoTix.setGdpr(true);
        // The JavaScript value .parentalGuidance must reach the request configuration as the
        // rating PG, as checked below.
        rennoTix.setMaxAdContentRating(".parentalGuidance");
        rennoTix.setTagForUnderAgeOfConsent(true);
        WritableArray ids = Arguments.createArray();
        ids.pushString("device-1");
        rennoTix.setTestDeviceIdentifiers(ids);
        rennoTix.setAppVolume(0.5);
        rennoTix.setAppMuted(true);
        // The configuration is read back from MobileAds, so these asserts show that each setter
        // was forwarded.
        RequestConfiguration config = MobileAds.getRequestConfiguration();
        assertEquals("PG", config.getMaxAdContentRating());
        assertEquals(List.of("device-1"), config.getTestDeviceIds());
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, config.getTagForUnderAgeOfConsent());
        // The double 0.5 from JavaScript is stored as 0.5f.
        assertTrue(VolumeUtil.isAppMuted() && VolumeUtil.getAppVolume() == 0.5f);
        rennoTix.setCoppa(true);
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());

        // With COPPA set and no GDPR request made yet, the gdpr status is UNKNOWN.
        assertEquals(Map.of("coppa", true, "gdpr", "UNKNOWN", "personalizedConsent", true), call(rennoTix::getConsentStatus));
        assertEquals(Map.of("success", true, "message", "UMP consent process completed."), call(rennoTix::requestGdprConsent));
        rennoTix.resetGdprConsentStatus();
        // An always-true condition only runs the pending work, so the reset has been applied
        // before the status is read again.
        host.idleUntil(() -> true);
        assertEquals("UNKNOWN", ((Map<?, ?>) call(rennoTix::getConsentStatus)).get("gdpr"));
        // In this host the ad inspector resolves with status 0 and "OK".
        assertEquals(Map.of("statusCode", 0, "message", "OK"), call(rennoTix::showAdInspector));
    }

    @Test
    public void rennoTixRejectsWithoutAnActivity() throws Exception {
        // This fresh context was never resumed on the host, so it has no activity, and both calls
        // reject.
        modules = new RNDorviTiaMediationPackage().createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        NativeRennoTixSpec rennoTix = module("RennoTix");
        assertEquals("NoActivity: Activity is null. Cannot initialize SDK.", call(rennoTix::initialize));
        assertEquals("NoActivity: Activity is null. Cannot get consent status.", call(rennoTix::getConsentStatus));
    }

    @Test
    public void loggerSetsAndReadsTheSdkLogLevel() throws Exception {
        RNDorviTiaMediationLoggerModule logger = module("RNDorviTiaMediationLoggerModule");
        // false gives the level None and true gives Info.
        logger.setLogLevel(false);
        assertEquals("None", call(logger::getLogLevel));
        logger.setLogLevel(true);
        assertEquals("Info", call(logger::getLogLevel));
    }

    @Test
    public void appOpenLoadsShowsAndTagsEventsWithTheAdId() throws Exception {
        initialize();
        RNDorviTiaMediationAppOpenAd appOpen = module("RNDorviTiaMediationAppOpenAd");
        // loadAd takes only the placement, so the events below carry adId 0.
        appOpen.loadAd("appopen-1");
        awaitJs("onAppOpenAdLoaded");
        appOpen.showAd();
        awaitJs("onAppOpenAdDismissed");
        // Each callback reaches JavaScript twice: once under its own name without a payload, then
        // as onAdEvent tagged with adId and eventName.
        assertEquals(List.of("onAppOpenAdLoaded", "onAdEvent {adId=0, eventName=onAppOpenAdLoaded}",
                "onAppOpenAdShowed", "onAdEvent {adId=0, eventName=onAppOpenAdShowed}",
                "onAppOpenAdClicked", "onAdEvent {adId=0, eventName=onAppOpenAdClicked}",
                "onAppOpenAdDismissed", "onAdEvent {adId=0, eventName=onAppOpenAdDismissed}"), js());

        // Clearing the record lets js().get(1) refer to the second load's events only.
        context.getJSCalls().clear();
        WritableMap args = Arguments.createMap();
        // loadAppOpenAd takes a map, so the adId set here, 7, tags the events of this load.
        args.putInt("adId", 7);
        args.putString("placementUid", "appopen-nofill");
        appOpen.loadAppOpenAd(args);
        awaitJs("onAppOpenAdFailedToLoad {message=No ad mediation network found., statusCode=300}");
        // Index 1 is the onAdEvent that follows the named failure event; its eventName is
        // onAppOpenAdLoadFailed, not the FailedToLoad name.
        assertEquals("onAdEvent {adId=7, eventName=onAppOpenAdLoadFailed, message=No ad mediation network found., statusCode=300}", js().get(1));
    }

    /** The popup dialog that a show put on the host Activity. */
    private Dialog popup(String tag) throws InterruptedException {
        // The show adds the dialog fragment later, so the test waits until the fragment manager
        // holds a fragment under this tag.
        host.idleUntil(() -> host.activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // requireDialog throws if the fragment has no dialog.
        return ((DialogFragment) host.activity.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
    }

    @Test
    public void exitPopupLoadsWithItsTextsShowsAndReportsItsClose() throws Exception {
        initialize();
        RNDorviTiaMediationExitPopupAd exitPopup = module("RNDorviTiaMediationExitPopupAd");
        exitPopup.setCustomDescription("Leave now?");
        exitPopup.setCustomizeButtonText("Leave", "Stay");
        exitPopup.loadAd("exit-1");
        awaitJs("onExitPopupAdLoaded");
        exitPopup.resume();
        exitPopup.showAd();
        Dialog popup = popup("CaulyExitPopupAd");
        // The texts set before loadAd appear in the shown popup: the description, and "Stay" on
        // the secondary button.
        assertEquals("Leave now?", ((TextView) popup.findViewById(R.id.popupDescription)).getText().toString());
        assertEquals("Stay", ((TextView) popup.findViewById(R.id.popupSecondaryButton)).getText().toString());
        // The primary button closes the popup with reason 1, PRIMARY_BUTTON.
        popup.findViewById(R.id.popupPrimaryButton).performClick();
        awaitJs("onExitPopupAdClosed {reasonId=1, reasonMessage=PRIMARY_BUTTON}");
        // No click event appears, only loaded, showed and closed.
        assertEquals(List.of("onExitPopupAdLoaded", "onExitPopupAdShowed", "onExitPopupAdClosed {reasonId=1, reasonMessage=PRIMARY_BUTTON}"), js());
    }

    @Test
    public void transitionPopupLoadsShowsIsClickedAndReportsItsClose() throws Exception {
        initialize();
        RNDorviTiaMediationTransitionPopupAd transitionPopup = module("RNDorviTiaMediationTransitionPopupAd");
        transitionPopup.loadAd("transition-1");
        awaitJs("onTransitionPopupAdLoaded");
        transitionPopup.resume();
        transitionPopup.showAd();
        Dialog popup = popup("AdFitTransitionPopupAd");
        ((ViewGroup) popup.findViewById(R.id.popupAd)).getChildAt(0).performClick();
        // The today button closes the popup with reason 16, TODAY_DISMISS, after the click on the
        // first child of popupAd was reported as a click event.
        popup.findViewById(R.id.popupTodayButton).performClick();
        awaitJs("onTransitionPopupAdClosed {reasonId=16, reasonMessage=TODAY_DISMISS}");
        assertEquals(List.of("onTransitionPopupAdLoaded", "onTransitionPopupAdShowed", "onTransitionPopupAdClicked",
                "onTransitionPopupAdClosed {reasonId=16, reasonMessage=TODAY_DISMISS}"), js());
    }

    /** A destroy that JavaScript sends before the posted load has run leaves that load nothing to do. */
    @Test
    public void popupsDestroyedBeforeTheirLoadRunsLoadNothing() throws Exception {
        RNDorviTiaMediationExitPopupAd exitPopup = module("RNDorviTiaMediationExitPopupAd");
        RNDorviTiaMediationTransitionPopupAd transitionPopup = module("RNDorviTiaMediationTransitionPopupAd");
        exitPopup.loadAd("exit-1");
        // destroy runs before the posted load does, so after idling no event, not even a failure,
        // reaches JavaScript; no initialize is needed for this.
        exitPopup.destroy();
        transitionPopup.loadAd("transition-1");
        transitionPopup.destroy();
        host.idleUntil(() -> true);
        assertEquals(List.of(), js());
    }

    @SuppressWarnings("unchecked")
    private <T> T viewManager(String name) {
        // Finds a view manager by getName among those the package creates for this context.
        return (T) new RNDorviTiaMediationPackage().createViewManagers(context).stream()
                .filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    public void templateNativeViewLoadsOnANewRequestIdAndShowsStyled() throws Exception {
        initialize();
        RNDorviTiaMediationTemplateNativeAdView manager = viewManager("RNDorviTiaMediationTemplateNativeAdView");
        NativeAdContainer view = manager.createView(11, new ThemedReactContext(context, host.activity));
        host.activity.setContentView(view);
        manager.setPlacementUid(view, "native-1");
        manager.setTemplate(view, "medium");
        WritableMap style = Arguments.createMap();
        style.putString("primaryTextTypefaceColor", "#FF0000");
        // Style colors arrive as strings; #FF0000 is checked below as Color.RED on the headline.
        manager.setTemplateStyle(view, style);
        // Setting a load request id starts the load; no command is needed.
        manager.setLoadRequestId(view, 1);
        awaitJs("onNativeAdLoaded");
        // showAd is a command looked up by name in getCommandsMap, and it takes no arguments.
        manager.receiveCommand(view, manager.getCommandsMap().get("showAd"), null);
        host.idleUntil(() -> view.findViewById(R.id.headline) != null);
        TextView headline = view.findViewById(R.id.headline);
        // native-unit is the headline of the native ad this host serves.
        assertEquals("native-unit", headline.getText().toString());
        assertEquals(Color.RED, headline.getCurrentTextColor());
        View shown = view.getChildAt(0);
        // Setting the same id 1 again starts no load, so the shown child stays the same view.
        manager.setLoadRequestId(view, 1);
        host.idleUntil(() -> true);
        assertSame(shown, view.getChildAt(0));
        // A new id, 2, loads again and replaces the child, which gives a second onNativeAdLoaded.
        manager.setLoadRequestId(view, 2);
        host.idleUntil(() -> js().size() == 2);
        assertNotSame(shown, view.getChildAt(0));
        assertEquals(List.of("onNativeAdLoaded", "onNativeAdLoaded"), js());
    }

    @Test
    public void customNativeViewLoadsWithTheAppsBinderFactory() throws Exception {
        initialize();
        // The factory for "list" inflates simple_list_item_2 and binds only the title to text1;
        // the zeros leave body, call to action, icon and media unbound.
        BinderFactoryRegistry.register("list", activity -> new DorviTiaNativeAdBinder(activity,
                android.R.layout.simple_list_item_2, android.R.id.text1, 0, 0, 0, 0));
        RNDorviTiaMediationCustomNativeAdView manager = viewManager("RNDorviTiaMediationCustomNativeAdView");
        NativeAdContainerView view = manager.createView(12, new ThemedReactContext(context, host.activity));
        manager.setPlacementUid(view, "native-1");
        // An unregistered factory id fails the load with 300 and a message naming the id; the
        // second load, with "list", then succeeds.
        manager.setFactoryId(view, "missing");
        manager.receiveCommand(view, manager.getCommandsMap().get("loadAd"), null);
        manager.setFactoryId(view, "list");
        manager.receiveCommand(view, manager.getCommandsMap().get("loadAd"), null);
        awaitJs("onNativeAdLoaded");
        manager.receiveCommand(view, manager.getCommandsMap().get("showAd"), null);
        // The title is bound into text1 of the app's own layout.
        assertEquals("native-unit", ((TextView) view.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(List.of("onNativeAdFailedToLoad {message=BinderFactory not found for factoryId: missing, statusCode=300}", "onNativeAdLoaded"), js());
    }

    /** Two template views of one manager each load with their own style and region. */
    @Test
    public void templateNativeViewsLoadWithTheirOwnStyleAndRegion() throws Exception {
        initialize();
        RNDorviTiaMediationTemplateNativeAdView manager = viewManager("RNDorviTiaMediationTemplateNativeAdView");
        // Colors are given by name; red and blue are checked below as Color.RED and Color.BLUE.
        String[] colors = {"red", "blue"};
        NativeAdContainer[] views = new NativeAdContainer[2];
        for (int i = 0; i < 2; i++) {
            views[i] = manager.createView(21 + i, new ThemedReactContext(context, host.activity));
            host.activity.addContentView(views[i], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            manager.setPlacementUid(views[i], "native-1");
            WritableMap style = Arguments.createMap();
            style.putString("primaryTextTypefaceColor", colors[i]);
            manager.setTemplateStyle(views[i], style);
            // The region is also the color name; it is checked on the first view's inner ad view.
            manager.setRegion(views[i], colors[i]);
        }
        // Both loads start before either finishes, so each view must keep its own style and
        // region.
        for (NativeAdContainer view : views) manager.setLoadRequestId(view, 1);
        // Two events, one load per view.
        host.idleUntil(() -> js().size() == 2);
        // Here the show is triggered by setShowRequestId, not by the showAd command.
        for (NativeAdContainer view : views) manager.setShowRequestId(view, 1);
        host.idleUntil(() -> views[0].findViewById(R.id.headline) != null && views[1].findViewById(R.id.headline) != null);
        assertEquals(Color.RED, ((TextView) views[0].findViewById(R.id.headline)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) views[1].findViewById(R.id.headline)).getCurrentTextColor());
        // The container's first child is the DorviTiaMediationNativeAdView that received the
        // region.
        assertEquals("red", ((DorviTiaMediationNativeAdView) views[0].getChildAt(0)).getRegion());
    }

    /** Two custom views of one manager each load with their own placement and factory, and the region and gcoder set at mount. */
    @Test
    public void customNativeViewsLoadWithTheirOwnProps() throws Exception {
        initialize();
        BinderFactoryRegistry.register("list", activity -> new DorviTiaNativeAdBinder(activity,
                android.R.layout.simple_list_item_2, android.R.id.text1, 0, 0, 0, 0));
        RNDorviTiaMediationCustomNativeAdView manager = viewManager("RNDorviTiaMediationCustomNativeAdView");
        NativeAdContainerView first = manager.createView(31, new ThemedReactContext(context, host.activity));
        NativeAdContainerView second = manager.createView(32, new ThemedReactContext(context, host.activity));
        manager.setPlacementUid(first, "native-1");
        manager.setFactoryId(first, "list");
        manager.setRegion(first, "seoul");
        WritableMap gcoder = Arguments.createMap();
        gcoder.putDouble("lt", 37.5);
        gcoder.putDouble("lng", 127.0);
        // The gcoder keys are lt and lng; getGcoder returns them as a two-element array in that
        // order.
        manager.setGcoder(first, gcoder);
        manager.setPlacementUid(second, "native-2");
        manager.setFactoryId(second, "missing");
        manager.receiveCommand(first, manager.getCommandsMap().get("loadAd"), null);
        // The missing factory fails at once, so its failure comes before the first view's
        // onNativeAdLoaded, even though the first view's load was sent earlier.
        manager.receiveCommand(second, manager.getCommandsMap().get("loadAd"), null);
        awaitJs("onNativeAdLoaded");
        assertEquals(List.of("onNativeAdFailedToLoad {message=BinderFactory not found for factoryId: missing, statusCode=300}", "onNativeAdLoaded"), js());
        DorviTiaMediationNativeAdView adView = (DorviTiaMediationNativeAdView) first.getChildAt(0);
        assertEquals("seoul", adView.getRegion());
        // A tolerance of 0 means the doubles must arrive exactly as set.
        assertArrayEquals(new double[]{37.5, 127.0}, adView.getGcoder(), 0);
    }
}
