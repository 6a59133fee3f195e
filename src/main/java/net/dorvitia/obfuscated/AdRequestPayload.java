/*
 * Builds the JSON body and headers for an ad request. The constructor sets a random UUID request
 * id and a timestamp in seconds, and reads the host URL from the SdkRuntime singleton. It then
 * blocks until the advertising info lookup finishes or fails, and only after that builds SdkInfo
 * and RequestDeviceInfo. toJson turns the app, device, regs, sdk and user models into nested
 * JSONObjects under one root object, and getHeaders supplies the fixed JSON content headers that
 * go with it. The device and sdk sections are left out when their fields are null.
 */
package net.dorvitia.obfuscated;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequestPayload {
    /**
     * Starts as null and is filled at the end of the constructor from timestamp. Because the field
     * is public and mutable, it can be nulled again, and toJson then drops the sdk key.
     */
    public SdkInfo sdkInfo;
    /**
     * Unix time in whole seconds. It holds -1 only until the constructor assigns it, which happens
     * before sdkInfo is built from it.
     */
    public long timestamp;
    /**
     * Null until the last step of the constructor. toJson checks for null and omits the device key
     * rather than failing.
     */
    public RequestDeviceInfo deviceInfo;
    public final AppInfo appInfo;
    /**
     * Captured once at construction, so later changes to the runtime's host URL do not reach an
     * existing payload.
     */
    public final String hostUrl;
    public final ConsentState regsInfo;
    public final UserInfo userInfo;
    /**
     * Replaced before the constructor returns with a fresh random UUID, so each payload instance
     * carries its own id under the root key "id".
     */
    public String requestId;

    /**
     * Blocks the calling thread while it waits on the advertising info Future. Calling it on the
     * main thread stalls that thread for as long as the lookup takes.
     */
    public AdRequestPayload(AppInfo appInfo, ConsentState consentState, UserInfo userInfo) {
        this.requestId = "";
        this.timestamp = -1;
        this.sdkInfo = null;
        this.deviceInfo = null;
        this.appInfo = appInfo;
        this.regsInfo = consentState;
        this.userInfo = userInfo;
        hostUrl = SdkRuntime.getInstance().getHostURL();

        requestId = UUID.randomUUID().toString();

        // Integer division drops the milliseconds, so 12 345 ms becomes 12 s.
        timestamp = System.currentTimeMillis() / 1000L;
        // Any failure here is logged and swallowed, whether it comes from getting the context,
        // starting the lookup or waiting on it. Construction always goes on to build the sdk and
        // device info.
        try {
            Context context = SdkRuntime.getInstance().getContext();
            // A null Future skips the wait below, and construction continues without blocking.
            Future advertisingInfoFuture = AdvertisingIdProvider.INSTANCE.fetchAdvertisingInfo(context);
            // Waits for the advertising info lookup to finish; the result itself is not used here.
            if (advertisingInfoFuture != null) {
                advertisingInfoFuture.get();
            }
        } catch (Exception e) {
            // Only the exception message is logged; the stack trace is not kept.
            SdkLogger.error("Error fetching advertising ID: " + e.getMessage());

        }

        // Must come after the timestamp assignment because SdkInfo receives the timestamp; built
        // any earlier, it would be given -1.
        sdkInfo = new SdkInfo(timestamp);
        // Created only after the advertising lookup above has completed, failed or been skipped.
        deviceInfo = new RequestDeviceInfo();
    }
    /**
     * Convenience form that passes freshly constructed AppInfo, ConsentState and UserInfo objects.
     * It goes through the main constructor, so it also blocks on the advertising lookup.
     */
    public AdRequestPayload() {
        this(new AppInfo(), new ConsentState(), new UserInfo());
    }

    /**
     * Returns a new mutable map on each call, so a caller can add headers without affecting later
     * requests.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("accept", "application/json");
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Serializes the payload into one root object with keys id, app, device, regs, sdk, user and
     * timestamp. Nested model objects other than deviceInfo and sdkInfo are dereferenced without
     * null checks. Any exception, including a checked JSONException, reaches the caller unchanged
     * through sneakyThrow instead of being wrapped.
     */
    public JSONObject toJson() {
        try {
            AppInfo appInfo = this.appInfo;
            JSONObject appJson = new JSONObject();
            JsonUtil.put(appJson, "id", appInfo.id);
            JsonUtil.put(appJson, "unityads_idfi", appInfo.unityAdsIdfi);
            JsonUtil.put(appJson, "auid", appInfo.auid);
            JsonUtil.put(appJson, "version", appInfo.version);
            JsonUtil.put(appJson, "pkg_id", appInfo.packageId);
            JsonUtil.put(appJson, "version_build", appInfo.versionBuild);
            JsonUtil.put(appJson, "group_id", appInfo.groupId);
            JsonUtil.put(appJson, "category", appInfo.category);
            // appInfo.publisher must be non-null; a null one raises an exception that aborts the
            // whole serialization.
            PublisherInfo publisher = appInfo.publisher;
            JSONObject publisherJson = new JSONObject();
            JsonUtil.put(publisherJson, "cp", publisher.cp);
            JsonUtil.put(appJson, "publisher", publisherJson);

            // Read into a local once, so the null check and every later use see the same object
            // even if the public field is reassigned meanwhile.
            RequestDeviceInfo deviceInfo = this.deviceInfo;
            // Both stay null unless their source model exists. putOpt at the end then leaves the
            // matching root key out entirely.
            JSONObject sdkJson = null;
            JSONObject deviceJson = null;
            if (deviceInfo != null) {
                deviceJson = new JSONObject();
                JsonUtil.put(deviceJson, "name", deviceInfo.name);
                JsonUtil.put(deviceJson, "type", deviceInfo.type);
                JsonUtil.put(deviceJson, "volume", deviceInfo.volume);
                JsonUtil.put(deviceJson, "battery", deviceInfo.battery);
                JsonUtil.put(deviceJson, "brightness", deviceInfo.brightness);
                JsonUtil.put(deviceJson, "display_w", deviceInfo.displayWidth);
                JsonUtil.put(deviceJson, "display_h", deviceInfo.displayHeight);
                JsonUtil.put(deviceJson, "display_d", deviceInfo.displayDensity);
                JsonUtil.put(deviceJson, "connection_type", deviceInfo.connectionType);
                JsonUtil.put(deviceJson, "connection_subtype", deviceInfo.connectionSubtype);
                JsonUtil.put(deviceJson, "managed_device_id", deviceInfo.managedDeviceId);
                // geo, os, os.androidInfo and carrier are all dereferenced directly, so each must
                // be non-null whenever deviceInfo is present.
                GeoInfo geo = deviceInfo.geo;
                JSONObject geoJson = new JSONObject();
                JsonUtil.put(geoJson, "country_code", geo.countryCode);
                JsonUtil.put(deviceJson, "geo", geoJson);
                OsInfo os = deviceInfo.os;
                JSONObject osJson = new JSONObject();
                JsonUtil.put(osJson, "name", os.name);
                JsonUtil.put(osJson, "version", os.version);
                JsonUtil.put(osJson, "language_code", os.languageCode);
                JsonUtil.put(osJson, "timezone", os.timezone);
                JsonUtil.put(osJson, "theme", os.theme);
                JsonUtil.put(osJson, "advertising_id", os.advertisingId);
                JsonUtil.put(osJson, "ad_tracking_enabled", os.adTrackingEnabled);
                JsonUtil.put(osJson, "store", os.store);
                JsonUtil.put(osJson, "store_view", os.storeView);
                AndroidInfo androidInfo = os.androidInfo;
                JSONObject androidJson = new JSONObject();
                JsonUtil.put(androidJson, "android_id", androidInfo.androidId);
                JsonUtil.put(androidJson, "manufacturer", androidInfo.manufacturer);
                JsonUtil.put(androidJson, "app_set_id", androidInfo.appSetId);
                JsonUtil.put(androidJson, "device_gps_version", androidInfo.deviceGpsVersion);
                JsonUtil.put(androidJson, "packaged_gps_version", androidInfo.packagedGpsVersion);
                JsonUtil.put(androidJson, "ad_id_check_disabled", androidInfo.adIdCheckDisabled);
                JsonUtil.put(androidJson, "legacy_id_fallback_allowed", androidInfo.legacyIdFallbackAllowed);
                JsonUtil.put(androidJson, "optout_adid", androidInfo.optoutAdid);
                JsonUtil.put(androidJson, "installer", androidInfo.installer);
                JsonUtil.put(androidJson, "pkg_sign", androidInfo.packageSignature);
                JsonUtil.put(androidJson, "screen_layout_size", androidInfo.screenLayoutSize);
                JsonUtil.put(androidJson, "avail_disk", androidInfo.availableDisk);
                JsonUtil.put(androidJson, "total_disk", androidInfo.totalDisk);
                JsonUtil.put(androidJson, "target_sdk", androidInfo.targetSdk);
                JsonUtil.put(androidJson, "min_sdk", androidInfo.minSdk);
                JsonUtil.put(androidJson, "ad_unit_theme_changed", androidInfo.adUnitThemeChanged);
                JsonUtil.put(androidJson, "web_theme_changed", androidInfo.webThemeChanged);
                JsonUtil.put(osJson, "android", androidJson);
                JsonUtil.put(deviceJson, "os", osJson);
                // The single carrier is wrapped in a one-element array under the carriers key.
                JSONArray carriersJson = new JSONArray();
                CarrierInfo carrier = deviceInfo.carrier;
                JSONObject carrierJson = new JSONObject();
                JsonUtil.put(carrierJson, "carrier_name", carrier.carrierName);
                JsonUtil.put(carrierJson, "carrier_name_sim", carrier.carrierNameSim);
                JsonUtil.put(carrierJson, "country_sim", carrier.countrySim);
                JsonUtil.put(carrierJson, "carrier_country_code", carrier.carrierCountryCode);
                String mobileCountryCode = carrier.mobileCountryCode;
                // A missing code becomes null. A present one is converted through toIntOrNull
                // instead of being sent as the raw string.
                JsonUtil.put(carrierJson, "mobile_country_code", mobileCountryCode != null ? StringsKt.toIntOrNull(mobileCountryCode) : null);
                String mobileNetworkCode = carrier.mobileNetworkCode;
                // The network code goes through the same conversion. "026" becomes 26, losing the
                // leading zero, and a non-numeric value becomes null.
                JsonUtil.put(carrierJson, "mobile_network_code", mobileNetworkCode != null ? StringsKt.toIntOrNull(mobileNetworkCode) : null);
                JsonUtil.put(deviceJson, "carriers", carriersJson.put(carrierJson));
            }

            ConsentState regsInfo = this.regsInfo;
            // Unlike device and sdk, the regs object is always built and always sent.
            JSONObject regsJson = new JSONObject();
            JsonUtil.put(regsJson, "below_consent_age", regsInfo.belowConsentAge);
            JsonUtil.put(regsJson, "gdpr", regsInfo.gdpr);
            JsonUtil.put(regsJson, "cgdpr", regsInfo.cgdpr);
            JsonUtil.put(regsJson, "us_privacy", regsInfo.usPrivacy);
            Boolean packageUsageStatsConsent = regsInfo.packageUsageStatsConsent;
            // A null consent value is sent as false rather than omitted.
            JsonUtil.put(regsJson, "package_usage_stats_consent", packageUsageStatsConsent != null ? packageUsageStatsConsent.booleanValue() : false);

            SdkInfo sdkInfo = this.sdkInfo;
            if (sdkInfo != null) {
                sdkJson = new JSONObject();
                JsonUtil.put(sdkJson, "debug", sdkInfo.debug);
                JsonUtil.put(sdkJson, "verifier", sdkInfo.verifier);
                JsonUtil.put(sdkJson, "type", sdkInfo.type);
                JsonUtil.put(sdkJson, "installed", sdkInfo.installed);
                JsonUtil.put(sdkJson, "plugin", sdkInfo.plugin);
                JsonUtil.put(sdkJson, "test_id", sdkInfo.testId);
                JsonUtil.put(sdkJson, "install_id", sdkInfo.installId);
                JsonUtil.put(sdkJson, "version", sdkInfo.version);
                JsonUtil.put(sdkJson, "revision", sdkInfo.revision);
                JsonUtil.put(sdkJson, "bridge_version", sdkInfo.bridgeVersion);
                // session is dereferenced directly, so it must be non-null whenever sdkInfo is
                // present.
                SessionInfo session = sdkInfo.session;
                JSONObject sessionJson = new JSONObject();
                JsonUtil.put(sessionJson, "id", session.id);
                JsonUtil.put(sessionJson, "last_length", session.lastLength);
                JsonUtil.put(sessionJson, "last_at", session.lastAt);
                JsonUtil.put(sessionJson, "total_count", session.totalCount);
                JsonUtil.put(sessionJson, "total_length", session.totalLength);
                JsonUtil.put(sessionJson, "duration", session.duration);
                JsonUtil.put(sessionJson, "fq7", session.fq7);
                JsonUtil.put(sessionJson, "fq30", session.fq30);
                JsonUtil.put(sdkJson, "session", sessionJson);
            }

            UserInfo userInfo = this.userInfo;
            JSONObject userJson = new JSONObject();
            JsonUtil.put(userJson, "id", userInfo.id);
            JsonUtil.put(userJson, "segment", userInfo.segment);
            JsonUtil.put(userJson, "level", userInfo.level);
            JsonUtil.put(userJson, "tags", new JSONArray(userInfo.tags));
            // analytics and its purchase are dereferenced directly, so both must be non-null.
            AnalyticsInfo analytics = userInfo.analytics;
            JSONObject analyticsJson = new JSONObject();
            JsonUtil.put(analyticsJson, "uptime", analytics.uptime);
            PurchaseInfo purchase = analytics.purchase;
            JSONObject purchaseJson = new JSONObject();
            JsonUtil.put(purchaseJson, "currency_code", purchase.currencyCode);
            JsonUtil.put(purchaseJson, "total_price", purchase.totalPrice);
            JsonUtil.put(purchaseJson, "last_at", purchase.lastAt);
            JsonUtil.put(purchaseJson, "last_price", purchase.lastPrice);
            JsonUtil.put(purchaseJson, "total_count", purchase.totalCount);
            JsonUtil.put(analyticsJson, "purchase", purchaseJson);
            JsonUtil.put(userJson, "analytics", analyticsJson);

            // putOpt skips null values, which is how the missing device or sdk sections disappear
            // from the output. timestamp uses put because a long value can never be null.
            JSONObject rootJson = new JSONObject();
            rootJson.putOpt("id", requestId);
            rootJson.putOpt("app", appJson);
            rootJson.putOpt("device", deviceJson);
            rootJson.putOpt("regs", regsJson);
            rootJson.putOpt("sdk", sdkJson);
            rootJson.putOpt("user", userJson);
            rootJson.put("timestamp", timestamp);

            return rootJson;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only lets the method end without a
            // return value. The caller receives the original throwable, checked or not, without
            // toJson declaring it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the throwable
        // propagates as is.
        throw (T) thrown;
    }
}
