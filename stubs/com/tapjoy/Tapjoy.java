// Stand-in for the Tapjoy offerwall SDK (ad service, not served): its entry point. Connect takes the service URL from its
// options (SERVICE_URL); user, currency, privacy and purchase calls hand on to the SDK's own classes.
package com.tapjoy;

import android.content.Context;

import net.dorvitia.obfuscated.AdvertisingIdProvider;
import net.dorvitia.obfuscated.AppConfig;
import net.dorvitia.obfuscated.PurchaseInfo;
import net.dorvitia.obfuscated.RegulationsRequest;
import net.dorvitia.obfuscated.SdkLogger;
import net.dorvitia.obfuscated.SdkRuntime;
import net.dorvitia.obfuscated.TapjoyCurrencyManager;
import net.dorvitia.obfuscated.TapjoyUserStore;
import net.dorvitia.obfuscated.UiUtils;
import net.dorvitia.obfuscated.UserSegment;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Tapjoy {
    /** Connect option: the URL of the offerwall service, e.g. http://127.0.0.1:PORT/. */
    public static final String SERVICE_URL = "serviceUrl";
    private static final String NOT_CONNECTED = "SDK is not connected";
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();
    private static volatile TapjoyCurrencyManager currencyManager;
    private static volatile TJEarnedCurrencyListener earnedCurrencyListener;

    private Tapjoy() {
    }

    /** Needs an SDK key and the SERVICE_URL option; sends the privacy answers, then succeeds. */
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        // Unlike the public Tapjoy SDK, whose connect needs no service address, this stub fails
        // connect with code -1 and the message "No serviceUrl option" unless the flags map
        // SERVICE_URL to a String. An empty or null SDK key fails the same way, but with the
        // message "SDK key is empty".
        Object serviceUrl = flags == null ? null : flags.get(SERVICE_URL);
        if (sdkKey == null || sdkKey.isEmpty() || !(serviceUrl instanceof String)) {
            String error = sdkKey == null || sdkKey.isEmpty() ? "SDK key is empty" : "No " + SERVICE_URL + " option";
            SdkLogger.error("Connect failed: " + error);
            UiUtils.runOnMainThread(() -> listener.onConnectFailure(-1, error));
            return;
        }
        SdkRuntime runtime = SdkRuntime.getInstance();
        runtime.configure(context, (String) serviceUrl);
        AppConfig.INSTANCE.configure(context.getPackageName(), sdkKey);
        TapjoyCurrencyManager manager = new TapjoyCurrencyManager(runtime.getContext());
        manager.earnedCurrencyListener = earnedCurrencyListener;
        currencyManager = manager;
        runtime.setConnected(true);
        sendRegulations();
        worker.execute(() -> UiUtils.runOnMainThread(listener::onConnectSuccess));
    }

    public static boolean isConnected() {
        return SdkRuntime.getInstance().isConnected();
    }

    static void sendRegulations() {
        if (isConnected()) {
            worker.execute(() -> new RegulationsRequest().sendRegulations());
        }
    }

    public static void setLoggingLevel(int level) {
        SdkLogger.setLevel(level);
    }

    public static int getLoggingLevel() {
        return SdkLogger.getLevel();
    }

    /** The request blocks, so it runs on the SDK's worker thread. */
    public static void setUserID(String userId, TJSetUserIDListener listener) {
        worker.execute(() -> TapjoyUserStore.INSTANCE.setUserId(userId, listener));
    }

    public static String getUserID() {
        return TapjoyUserStore.INSTANCE.getUserId();
    }

    public static void setUserLevel(int level) {
        TapjoyUserStore.INSTANCE.setUserLevel(level);
    }

    public static int getUserLevel() {
        return TapjoyUserStore.INSTANCE.getUserLevel();
    }

    public static void setMaxLevel(int level) {
        TapjoyUserStore.INSTANCE.setMaxLevel(level);
    }

    public static int getMaxLevel() {
        return TapjoyUserStore.INSTANCE.getMaxLevel();
    }

    public static void setUserSegment(TJSegment segment) {
        TapjoyUserStore.INSTANCE.setUserSegment(UserSegment.fromId(segment.getValue()));
    }

    public static TJSegment getUserSegment() {
        return TJSegment.fromValue(TapjoyUserStore.INSTANCE.getUserSegment().getId());
    }

    public static Set<String> getUserTags() {
        return new HashSet<>(TapjoyUserStore.INSTANCE.getUserTags());
    }

    public static void setUserTags(Set<String> tags) {
        TapjoyUserStore.INSTANCE.setUserTags(tags);
    }

    public static void addUserTag(String tag) {
        Set<String> tags = getUserTags();
        tags.add(tag);
        setUserTags(tags);
    }

    public static void removeUserTag(String tag) {
        Set<String> tags = getUserTags();
        tags.remove(tag);
        setUserTags(tags);
    }

    public static void clearUserTags() {
        setUserTags(null);
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
        TapjoyCurrencyManager manager = currencyManager;
        if (manager != null) {
            manager.earnedCurrencyListener = listener;
        }
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        TapjoyCurrencyManager manager = currencyManager;
        if (manager == null) {
            listener.onGetCurrencyBalanceResponseFailure(NOT_CONNECTED);
        } else {
            manager.getCurrencyBalance(listener);
        }
    }

    public static void awardCurrency(int amount, TJAwardCurrencyListener listener) {
        TapjoyCurrencyManager manager = currencyManager;
        if (manager == null) {
            listener.onAwardCurrencyResponseFailure(NOT_CONNECTED);
        } else {
            manager.awardCurrency(amount, listener);
        }
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        TapjoyCurrencyManager manager = currencyManager;
        if (manager == null) {
            listener.onSpendCurrencyResponseFailure(NOT_CONNECTED);
        } else {
            manager.spendCurrency(amount, listener);
        }
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void trackPurchase(String currencyCode, double price) {
        PurchaseInfo.track(currencyCode, price);
    }

    public static void setCustomParameter(String parameter) {
        AppConfig.INSTANCE.setCustomParameter(parameter);
    }

    public static String getCustomParameter() {
        return AppConfig.INSTANCE.getCustomParameter();
    }

    public static void optOutAdvertisingID(boolean optOut) {
        AdvertisingIdProvider.INSTANCE.setOptedOut(optOut);
    }

    public static boolean getOptOutAdvertisingID() {
        return AdvertisingIdProvider.INSTANCE.isOptedOut();
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }
}
