/*
 * Drives the bridge's native modules and view managers in one scripted sequence, the way a
 * JavaScript app would, and prints each promise result and emitted event. The constructor builds
 * one React context on the activity and asks the package for its modules and managers; run() then
 * finds them by their registered names. Calls that take a promise go through call(), which spins
 * the main looper until the promise settles. Calls without one are followed by awaitEvent(), which
 * spins until the named event has reached JavaScript enough times. printEvents() keeps a cursor
 * into the context's recorded JS calls, so each event is printed once, whichever helper sees it
 * first.
 */
package net.dorvitia.example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.rennotix.NativeRennoTixSpec;
import com.rennotix.RNDorviTiaMediationAppOpenAd;
import com.rennotix.RNDorviTiaMediationExitPopupAd;
import com.rennotix.RNDorviTiaMediationLoggerModule;
import com.rennotix.RNDorviTiaMediationPackage;
import com.rennotix.RNDorviTiaMediationTransitionPopupAd;
import com.zennedex.NativeZenneDexSpec;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import net.dorvitia.obfuscated.BinderFactoryRegistry;
import net.dorvitia.sdk.R;
import net.dorvitia.sdk.mediation.ads.DorviTiaNativeAdBinder;

/**
 * Plays React Native's part for the example: it takes the modules and view managers of the
 * bridge's package, calls them as the JavaScript app would, and prints every promise and event
 * that reaches JavaScript.
 */
final class ExampleReactHost {
    private final Activity activity;
    private final ReactApplicationContext context;
    private final List<NativeModule> modules;
    private final List<ViewManager> viewManagers;
    /**
     * Index of the first recorded JS call not yet printed. Only printEvents() moves it, and only
     * forward.
     */
    private int printedEvents;

    ExampleReactHost(Activity activity) {
        this.activity = activity;
        context = new ReactApplicationContext(activity.getApplication());
        // Registers the activity as the context's current activity before any module is built, so
        // the calls below that need an activity find one.
        context.onHostResume(activity);
        RNDorviTiaMediationPackage reactPackage = new RNDorviTiaMediationPackage();
        // Both lists come from one package built with this context. module() and manager() search
        // them by getName().
        modules = reactPackage.createNativeModules(context);
        viewManagers = reactPackage.createViewManagers(context);
    }

    /** Runs the JavaScript app: the SDK's modules, its native ad views, then the offerwall. */
    void run(String offerwallServiceUrl) throws InterruptedException {
        NativeRennoTixSpec rennoTix = module("RennoTix");
        // initialize is awaited before the setters below run.
        call("RennoTix.initialize", rennoTix::initialize);
        rennoTix.setGdpr(true);
        rennoTix.setCoppa(false);
        rennoTix.setMaxAdContentRating(".teen");
        rennoTix.setTagForUnderAgeOfConsent(false);
        WritableArray testDevices = Arguments.createArray();
        testDevices.pushString("example-test-device");
        rennoTix.setTestDeviceIdentifiers(testDevices);
        rennoTix.setAppVolume(0.5);
        rennoTix.setAppMuted(false);
        call("RennoTix.requestGdprConsent", rennoTix::requestGdprConsent);
        call("RennoTix.getConsentStatus", rennoTix::getConsentStatus);
        call("RennoTix.showAdInspector", rennoTix::showAdInspector);

        RNDorviTiaMediationLoggerModule logger = module("RNDorviTiaMediationLoggerModule");
        logger.setLogLevel(true);
        call("RNDorviTiaMediationLoggerModule.getLogLevel", logger::getLogLevel);

        RNDorviTiaMediationAppOpenAd appOpen = module("RNDorviTiaMediationAppOpenAd");
        appOpen.loadAd("app-open");
        // As in the activity, the ad is shown only after its loaded event, and the next format
        // starts only after the dismissed event.
        awaitEvent("onAppOpenAdLoaded");
        appOpen.showAd();
        awaitEvent("onAppOpenAdDismissed");

        RNDorviTiaMediationExitPopupAd exitPopup = module("RNDorviTiaMediationExitPopupAd");
        exitPopup.setCustomDescription("Leave the React Native example?");
        exitPopup.loadAd("exit-popup");
        awaitEvent("onExitPopupAdLoaded");
        exitPopup.showAd();
        // showAd alone leaves the popup open. closePopup waits for a showing dialog and taps its
        // secondary button, and the closed event awaited next follows that tap.
        ExampleRun.closePopup(R.id.popupSecondaryButton);
        awaitEvent("onExitPopupAdClosed");

        RNDorviTiaMediationTransitionPopupAd transitionPopup = module("RNDorviTiaMediationTransitionPopupAd");
        transitionPopup.loadAd("transition-popup");
        awaitEvent("onTransitionPopupAdLoaded");
        transitionPopup.showAd();
        // This popup is closed with its primary button instead.
        ExampleRun.closePopup(R.id.popupPrimaryButton);
        awaitEvent("onTransitionPopupAdClosed");

        // 101 and 102 are the React view tags of the two native views; each view gets its own tag.
        View template = createView("RNDorviTiaMediationTemplateNativeAdView", 101);
        setProp("RNDorviTiaMediationTemplateNativeAdView", template, "placementUid", "native");
        setProp("RNDorviTiaMediationTemplateNativeAdView", template, "template", "small");
        // No loadAd command goes to the template view. The wait below relies on these props, with
        // loadRequestId set last, to start its load.
        setProp("RNDorviTiaMediationTemplateNativeAdView", template, "loadRequestId", 1);
        awaitEvent("onNativeAdLoaded");
        command("RNDorviTiaMediationTemplateNativeAdView", template, "showAd");
        // The template counts as shown once its layout holds a view with the SDK's headline id.
        ExampleRun.until(() -> template.findViewById(R.id.headline) != null, "the template native ad");
        print("template native ad view shows its ad");

        // The app hands the custom view its own layout through a binder factory.
        BinderFactoryRegistry.register("two-lines", host -> new DorviTiaNativeAdBinder(host,
                android.R.layout.simple_list_item_2, android.R.id.text1, android.R.id.text2, 0, 0, 0));
        // factoryId below must equal the id registered above, "two-lines". Unlike the template,
        // the custom view is loaded by command.
        View custom = createView("RNDorviTiaMediationCustomNativeAdView", 102);
        setProp("RNDorviTiaMediationCustomNativeAdView", custom, "placementUid", "native");
        setProp("RNDorviTiaMediationCustomNativeAdView", custom, "factoryId", "two-lines");
        command("RNDorviTiaMediationCustomNativeAdView", custom, "loadAd");
        // The count is 2 because awaitEvent counts every onNativeAdLoaded since the run began. The
        // template's load already gave one, so a count of 1 would return at once.
        awaitEvent("onNativeAdLoaded", 2);
        command("RNDorviTiaMediationCustomNativeAdView", custom, "showAd");
        // text1 exists only once the two-line layout from the binder has been put into the view.
        ExampleRun.until(() -> custom.findViewById(android.R.id.text1) != null, "the custom native ad");
        print("custom native ad view shows its ad");

        NativeZenneDexSpec offerwall = module("ZenneDex");
        WritableMap options = Arguments.createMap();
        options.putString("serviceUrl", offerwallServiceUrl);
        // The options map carries serviceUrl, which ZenneDexModule.connect copies into the connect
        // flags as given.
        call("ZenneDex.connect", promise -> offerwall.connect("example-sdk-key", options, promise));
        // Read after the connect promise has settled, so it shows the state that connect left.
        print("ZenneDex.isConnected -> " + offerwall.isConnected());
        call("ZenneDex.setUserId", promise -> offerwall.setUserId("example-user", promise));
        call("ZenneDex.awardCurrency", promise -> offerwall.awardCurrency(10, promise));
        call("ZenneDex.spendCurrency", promise -> offerwall.spendCurrency(3, promise));
        call("ZenneDex.getCurrencyBalance", offerwall::getCurrencyBalance);
        // createPlacement must come before requestPlacement and showPlacement: both look the name
        // up and do nothing if it was never created. The show waits for onContentReady.
        offerwall.createPlacement("offerwall");
        offerwall.requestPlacement("offerwall");
        awaitEvent("onContentReady");
        offerwall.showPlacement("offerwall");
        awaitEvent("onContentDismiss");
    }

    @SuppressWarnings("unchecked")
    private <T> T module(String name) {
        // The cast is unchecked, so a wrong target type fails as ClassCastException at the
        // caller's assignment. A name that no module has throws NoSuchElementException from
        // orElseThrow.
        return (T) modules.stream().filter(module -> module.getName().equals(name)).findFirst().orElseThrow();
    }

    private ViewManager manager(String name) {
        return viewManagers.stream().filter(manager -> manager.getName().equals(name)).findFirst().orElseThrow();
    }

    /** Mounts a native view into the app's screen, as React Native does. */
    @SuppressWarnings("unchecked")
    private View createView(String manager, int tag) {
        // A ThemedReactContext over the shared context and the activity, as React Native gives
        // each view it mounts.
        View view = manager(manager).createView(tag, new ThemedReactContext(context, activity));
        // addContentView places the view over the activity's existing content, at full width and
        // with its height wrapping the content.
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Sets a prop through the manager's @ReactProp setter of that name. */
    private void setProp(String manager, View view, String prop, Object value) {
        // getMethods lists public methods, inherited ones included, so a setter declared in a
        // superclass of the manager is found too. The first method whose annotation name matches
        // gets the view and the value; a boxed Integer such as 1 unboxes to an int parameter.
        for (Method setter : manager(manager).getClass().getMethods()) {
            ReactProp annotation = setter.getAnnotation(ReactProp.class);
            if (annotation != null && annotation.name().equals(prop)) {
                try {
                    setter.invoke(manager(manager), view, value);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no prop " + prop);
    }

    @SuppressWarnings("unchecked")
    private void command(String manager, View view, String command) {
        ViewManager viewManager = manager(manager);
        // The command name is looked up in the manager's commands map and sent with no arguments.
        // Events that the command raised at once are printed straight after.
        viewManager.receiveCommand(view, (Integer) viewManager.getCommandsMap().get(command), null);
        printEvents();
    }

    /** Calls a method that takes a promise, and prints how the promise settled. */
    private void call(String method, Consumer<Promise> call) throws InterruptedException {
        // A one-slot array, because the anonymous Promise can only write to an effectively final
        // variable. null means not settled yet; a promise that settles twice keeps the last
        // outcome.
        String[] settled = new String[1];
        call.accept(new Promise() {
            @Override
            public void resolve(Object value) {
                settled[0] = "resolved " + (value instanceof ReadableMap ? ((ReadableMap) value).toHashMap() : value);
            }

            @Override
            public void reject(String code, String message) {
                settled[0] = "rejected " + code + ": " + message;
            }

            @Override
            public void reject(String code, String message, Throwable throwable) {
                // The throwable is dropped, so only the code and message are printed.
                reject(code, message);
            }
        });
        // The promise may settle in a later looper task, so the main looper runs until it does.
        // Pending events are printed before the promise line, which keeps the output in order.
        ExampleRun.until(() -> settled[0] != null, method);
        printEvents();
        print("promise " + method + " " + settled[0]);
    }

    private void awaitEvent(String name) throws InterruptedException {
        awaitEvent(name, 1);
    }

    /** Waits until JavaScript has had the event the given number of times, printing what comes. */
    private void awaitEvent(String name, int times) throws InterruptedException {
        ExampleRun.until(() -> {
            printEvents();
            // In each recorded call, the next-to-last element is the event name and the last is
            // its payload, as printEvents reads them. The count covers the whole run.
            return context.getJSCalls().stream().filter(call -> name.equals(call[call.length - 2])).count() >= times;
        }, name);
    }

    /** Prints the events that JavaScript has received since the last print. */
    private void printEvents() {
        List<Object[]> calls = context.getJSCalls();
        // Starts at printedEvents and leaves it at the list size, so a later call prints only
        // newer events. A ReadableMap payload is printed as a HashMap; any other payload leaves
        // the event name alone.
        for (; printedEvents < calls.size(); printedEvents++) {
            Object[] call = calls.get(printedEvents);
            Object payload = call[call.length - 1];
            print("event " + call[call.length - 2] + (payload instanceof ReadableMap ? " " + ((ReadableMap) payload).toHashMap() : ""));
        }
    }

    private static void print(String line) {
        // The "JS: " prefix sets these lines apart from the activity's log lines, which ExampleRun
        // also prints.
        System.out.println("JS: " + line);
    }
}
