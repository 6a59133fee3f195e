package net.dorvitia.obfuscated;

import android.content.Context;

import java.util.concurrent.Future;

/** The app's advertising-id choice: an opted-out app has ad tracking disabled. */
public final class AdvertisingIdProvider {
    public static final AdvertisingIdProvider INSTANCE = new AdvertisingIdProvider();
    private volatile boolean optedOut;

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    public boolean isOptedOut() {
        return optedOut;
    }

    public boolean isAdTrackingEnabled() {
        return !optedOut;
    }

    /** This host has no advertising-id client, so there is no lookup to wait for. */
    public Future<?> fetchAdvertisingInfo(Context context) {
        return null;
    }
}
