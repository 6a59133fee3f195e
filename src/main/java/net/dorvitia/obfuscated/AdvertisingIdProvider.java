package net.dorvitia.obfuscated;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** The app's advertising id and its choice: an opted-out app has ad tracking disabled. */
public final class AdvertisingIdProvider {
    public static final AdvertisingIdProvider INSTANCE = new AdvertisingIdProvider();
    private volatile boolean optedOut;
    private volatile String advertisingId;

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    public boolean isOptedOut() {
        return optedOut;
    }

    public boolean isAdTrackingEnabled() {
        return !optedOut;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    /** Looks the advertising id up off the calling thread and keeps it; the future ends with the lookup. */
    public Future<?> fetchAdvertisingInfo(Context context) {
        return CompletableFuture.runAsync(() -> advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }
}
