/*
 * Drives the native module the way a React Native host would, under Robolectric. Each test builds
 * a real bridge context, takes the module from the package's module list and calls its
 * promise-based methods with a recording promise. Every test gets its own local TapjoyServer, and
 * the module is pointed at its base URL. Assertions check what each promise settled with and what
 * that server recorded. Setup connects the module before every test and teardown stops the server.
 * Events sent to JavaScript are read back from the context's recorded JS calls.
 */
package com.zennedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.sun.net.httpserver.HttpServer;
import com.tapjoy.Tapjoy;

import net.dorvitia.obfuscated.SdkRuntime;
import net.dorvitia.obfuscated.TapjoyUserStore;
import net.dorvitia.tapjoyserver.TapjoyServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/** Plays the React Native host: builds the context, makes the module as the package would, calls it as JavaScript does. */
@RunWith(RobolectricTestRunner.class)
public class ZenneDexModuleTest {
    /**
     * Created in connect and stopped in stop for every test; its base URL is the service address
     * the module is connected to.
     */
    private TapjoyServer server;
    /**
     * Records every call the module makes into JavaScript; events() and the earned-currency check
     * read that record.
     */
    private ReactApplicationContext context;
    private ZenneDexModule module;

    /** A JavaScript promise: resolved value or "code: message". */
    private static final class JsPromise implements Promise {
        /**
         * Volatile because the module may settle the promise on another thread while call() polls
         * on the test thread. Each setter writes settled after value or error, so a poller that
         * sees settled true also sees the result.
         */
        volatile boolean settled;
        volatile Object value;
        volatile String error;

        @Override
        public void resolve(Object result) {
            value = result;
            settled = true;
        }

        @Override
        public void reject(String code, String message) {
            // Code and message share one string, so a test can match either part, such as
            // startsWith("PlacementNotFound") for the code.
            error = code + ": " + message;
            settled = true;
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            // The throwable is dropped; only the code and message reach error.
            reject(code, message);
        }
    }

    /**
     * Alternates draining the main looper with 10 ms sleeps for up to 500 rounds (about 5 s),
     * stopping once settled. Work the module posts to the main looper only runs when idle() drains
     * it. The assert fails the test if the promise never settles.
     */
    private static JsPromise call(Consumer<Promise> method) throws InterruptedException {
        JsPromise promise = new JsPromise();
        method.accept(promise);
        for (int i = 0; i < 500 && !promise.settled; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("promise settled", promise.settled);
        return promise;
    }

    /**
     * Fails on a rejection; the resolved value may still be null, as getUserId gives after a
     * failed set.
     */
    private static Object value(Consumer<Promise> method) throws InterruptedException {
        JsPromise promise = call(method);
        assertNull(promise.error);
        return promise.value;
    }

    private static String error(Consumer<Promise> method) throws InterruptedException {
        JsPromise promise = call(method);
        assertNotNull("rejected", promise.error);
        return promise.error;
    }

    /**
     * Drains the main looper first, so emits posted there are recorded before reading. Element 1
     * of each call is the event name, as the earned-currency test also reads, and names are
     * returned in send order.
     */
    private List<String> events() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (Object[] call : context.getJSCalls()) {
            names.add((String) call[1]);
        }
        return names;
    }

    @Before
    public void connect() throws Exception {
        server = new TapjoyServer(0);
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The cast depends on this module being at index 5 of the package's list; reordering that
        // list breaks every test here.
        module = (ZenneDexModule) new com.rennotix.RNDorviTiaMediationPackage().createNativeModules(context).get(5);
        WritableMap options = Arguments.createMap();
        options.putString(Tapjoy.SERVICE_URL, server.getBaseUrl());
        // connect must resolve true here, so every test starts with a connected module.
        assertEquals(true, value(p -> module.connect("sdk-key", options, p)));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void connectSendsPrivacyAndNeedsServiceUrl() throws Exception {
        assertTrue(module.isConnected());
        // The SDK key passed to connect reaches the server in the regulations body.
        assertEquals("sdk-key", server.getRegulations().getString("publisher_sdk_key"));
        // Connecting without the service URL option rejects, with a message naming that option
        // key.
        assertTrue(error(p -> module.connect("sdk-key", Arguments.createMap(), p)).contains(Tapjoy.SERVICE_URL));
    }

    @Test
    public void userIdLevelsAndSegment() throws Exception {
        assertEquals(true, value(p -> module.setUserId("alice", p)));
        assertTrue(server.hasUser("alice"));
        assertEquals("alice", value(module::getUserId));
        // The service moves while the request runs: the id is sent again, to the new address.
        HttpServer moving = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // From inside the request, this handler points the runtime back at the real server and
        // then answers 503. bob can only reach the real server if the module sends again to the
        // new address.
        moving.createContext("/", exchange -> {
            SdkRuntime.getInstance().configure(context, server.getBaseUrl());
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        moving.start();
        SdkRuntime.getInstance().configure(context, "http://127.0.0.1:" + moving.getAddress().getPort());
        assertEquals(true, value(p -> module.setUserId("bob", p)));
        moving.stop(0);
        assertTrue(server.hasUser("bob"));
        // An empty id rejects and also leaves no id stored, so the following getUserId resolves
        // null.
        assertTrue(error(p -> module.setUserId("", p)).contains("Failed to set userID"));
        assertNull(value(module::getUserId));

        // These setters take no promise; only the getters below show that the values were kept.
        module.setUserLevel(3);
        module.setMaxLevel(10);
        module.setUserSegment(2);
        assertEquals(3, value(module::getUserLevel));
        assertEquals(10, value(module::getMaxLevel));
        assertEquals(2, value(module::getUserSegment));
    }

    private Set<String> tags() throws InterruptedException {
        // Order is dropped, so the tag checks compare sets.
        ReadableArray array = (ReadableArray) value(module::getUserTags);
        Set<String> tags = new HashSet<>();
        for (int i = 0; i < array.size(); i++) {
            tags.add(array.getString(i));
        }
        return tags;
    }

    @Test
    public void tagsAreTrimmedStoredAndCleared() throws Exception {
        WritableArray given = Arguments.createArray();
        // " a" trimmed becomes a duplicate of "a", " " is blank and the 201-character tag is too
        // long. Only "a" and "b" survive; after adding "c" and removing "a", {b, c} remains.
        for (String tag : new String[]{" a", "a", "b", " ", "x".repeat(201)}) {
            given.pushString(tag);
        }
        module.setUserTags(given);
        module.addUserTag("c");
        module.removeUserTag("a");
        assertEquals(Set.of("b", "c"), tags());
        String stored = TapjoyUserStore.prefs.getString("pref_user_tags", null);
        // Tags are kept as Base64 (NO_WRAP) of a UTF-8 JSON array; the decoded elements must match
        // the getter's set.
        JSONArray json = new JSONArray(new String(Base64.decode(stored, Base64.NO_WRAP), "UTF-8"));
        assertEquals(Set.of(json.getString(0), json.getString(1)), Set.of("b", "c"));

        module.clearUserTags();
        assertEquals(Set.of(), tags());
        // Clearing removes the preference key itself rather than storing an empty array.
        assertFalse(TapjoyUserStore.prefs.contains("pref_user_tags"));
    }

    @Test
    public void placementIsRequestedAndShown() throws Exception {
        module.createPlacement("home");
        assertFalse(module.isContentReady("home"));
        module.requestPlacement("home");
        // Requesting emits success and then ready, and only after that does the placement report
        // ready and available.
        assertEquals(List.of("onRequestSuccess", "onContentReady"), events());
        assertTrue(module.isContentReady("home") && module.isContentAvailable("home"));
        module.showPlacement("home");
        // Showing adds show and dismiss to the same record, and the content is no longer ready
        // afterwards.
        assertEquals(List.of("onRequestSuccess", "onContentReady", "onContentShow", "onContentDismiss"), events());
        assertFalse(module.isContentReady("home"));

        // An unknown placement name rejects with the code PlacementNotFound.
        assertTrue(error(p -> module.getEntryPoint("none", p)).startsWith("PlacementNotFound"));
    }

    private static int amount(Object result) {
        // Every currency result is a map that carries the server's currency name and an integer
        // amount.
        assertEquals(TapjoyServer.CURRENCY_NAME, ((ReadableMap) result).getString("currencyName"));
        return ((ReadableMap) result).getInt("amount");
    }

    @Test
    public void currencyIsAwardedSpentAndEarned() throws Exception {
        // Trace: 0, award 50 gives 50, spend 20 gives 30. Award and spend resolve with the new
        // balance and fire no earned event.
        assertEquals(0, amount(value(module::getCurrencyBalance)));
        assertEquals(50, amount(value(p -> module.awardCurrency(50, p))));
        assertEquals(30, amount(value(p -> module.spendCurrency(20, p))));
        assertEquals(30, amount(value(module::getCurrencyBalance)));
        assertFalse(events().contains("onEarnedCurrency"));

        // The server credits 5 outside the module. The next balance read sees 35 and emits
        // onEarnedCurrency with amount 5, which is the first JS call recorded.
        server.credit((String) value(module::getUserId), 5);
        assertEquals(35, amount(value(module::getCurrencyBalance)));
        Object[] earned = context.getJSCalls().get(0);
        assertEquals("onEarnedCurrency", earned[1]);
        assertEquals(5, ((ReadableMap) earned[2]).getInt("amount"));
    }

    @Test
    public void currencyErrorsReject() throws Exception {
        // Overspending and a negative award reject with their own messages, while the server is
        // still up.
        assertTrue(error(p -> module.spendCurrency(1000, p)).contains("Balance too low"));
        assertTrue(error(p -> module.awardCurrency(-1, p)).contains("must be a positive number"));
        // With the server stopped, network-backed calls reject with "Failed to ..." messages.
        server.stop();
        assertTrue(error(module::getCurrencyBalance).contains("Failed to get currency balance"));
        assertTrue(error(p -> module.awardCurrency(5, p)).contains("Failed to award currency"));
    }

    @Test
    public void purchasesCustomParameterAndOptOutReachTheService() throws Exception {
        // None of these settings is asserted when set; the later balance request carries them all.
        module.setCustomParameter("campaign-7");
        assertEquals("campaign-7", value(module::getCustomParameter));
        module.trackPurchase("USD", 2.5);
        module.trackPurchase("USD", 1.5);
        module.optOutAdvertisingID(true);
        assertEquals(true, value(module::getOptOutAdvertisingID));
        value(module::getCurrencyBalance);

        // The body of the balance request is inspected. Prices 2.5 and 1.5 give count 2 and a
        // total of 4.0.
        JSONObject sent = new JSONObject(server.getLastBody("managed_currency/get/v2"));
        assertEquals("campaign-7", sent.getJSONObject("app").getJSONObject("publisher").getString("cp"));
        JSONObject purchase = sent.getJSONObject("user").getJSONObject("analytics").getJSONObject("purchase");
        assertEquals(2, purchase.getInt("total_count"));
        assertEquals(4.0, purchase.getDouble("total_price"), 0.001);
        // Opting out shows as ad tracking disabled, yet the advertising id is still sent and
        // equals the one AdvertisingIdClient reports.
        assertFalse(sent.getJSONObject("device").getJSONObject("os").getBoolean("ad_tracking_enabled"));
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(context).getId(), sent.getJSONObject("device").getJSONObject("os").getString("advertising_id"));
        module.optOutAdvertisingID(false);
    }

    @Test
    public void privacyAnswersAreKeptAndSent() throws Exception {
        module.setSubjectToGDPRStatus(1);
        module.setUserConsentStatus(0);
        module.setBelowConsentAgeStatus(2);
        module.setUsageStatsConsent(1);
        module.setUSPrivacy("1YNN");
        // Each status reads back exactly as it was set.
        assertEquals(1, value(module::getSubjectToGDPR));
        assertEquals(0, value(module::getUserConsent));
        assertEquals(2, value(module::getBelowConsentAge));
        assertEquals(1, value(module::getUsageStatsConsent));
        assertEquals("1YNN", value(module::getUSPrivacy));

        // Regulations reach the server asynchronously, so this polls up to 200 times at 10 ms
        // until the privacy string has arrived.
        for (int i = 0; i < 200 && !"1YNN".equals(server.getRegulations().getJSONObject("regs").optString("us_privacy")); i++) {
            Thread.sleep(10);
        }
        JSONObject regs = server.getRegulations().getJSONObject("regs");
        assertEquals("1YNN", regs.getString("us_privacy"));
        // Mapping traced: subject 1 gives gdpr true, consent 0 gives cgdpr false, below-age 2
        // gives false, and usage consent 1 gives true.
        assertTrue(regs.getBoolean("gdpr"));
        assertFalse(regs.getBoolean("cgdpr"));
        assertFalse(regs.getBoolean("below_consent_age"));
        assertTrue(regs.getBoolean("package_usage_stats_consent"));
    }
}
