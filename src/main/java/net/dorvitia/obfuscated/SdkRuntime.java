package net.dorvitia.obfuscated;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state of the offerwall side, set by connect: the application context and the
 * service URL that every request is sent to. The URL comes from the connect options, so no
 * address is fixed in code.
 */
public final class SdkRuntime {
    private static final SdkRuntime INSTANCE = new SdkRuntime();
    private volatile Context context;
    private volatile String baseUrl;
    private volatile boolean connected;

    public static SdkRuntime getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context and the service URL, which always ends with "/". */
    public void configure(Context context, String serviceUrl) {
        this.context = context.getApplicationContext();
        this.baseUrl = serviceUrl.endsWith("/") ? serviceUrl : serviceUrl + "/";
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Nothing is requested or shown before a successful connect. */
    public boolean isDisabled() {
        return !connected;
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Placement and currency requests go to the same service as the user requests. */
    public String getHostURL() {
        return baseUrl;
    }

    /** Parameters that identify the app, device and user in the form requests. */
    public Map<String, String> getUrlParams() {
        Map<String, String> params = new HashMap<>();
        putIfPresent(params, "app_id", AppConfig.INSTANCE.getAppId());
        putIfPresent(params, "sdk_key", AppConfig.INSTANCE.getPublisherSdkKey());
        putIfPresent(params, "managed_device_id", DeviceIdStore.INSTANCE.getManagedDeviceId());
        putIfPresent(params, "publisher_user_id", TapjoyUserStore.INSTANCE.getValidUserId());
        return params;
    }

    private static void putIfPresent(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
