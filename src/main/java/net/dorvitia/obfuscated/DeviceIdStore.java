package net.dorvitia.obfuscated;

import android.content.Context;

/**
 * The device id that the service hands out in its regulations answer, kept in "tjcPrefrences".
 */
public final class DeviceIdStore {
    public static final DeviceIdStore INSTANCE = new DeviceIdStore();
    private static final String KEY = "managed_device_id";

    public String getManagedDeviceId() {
        Context context = SdkRuntime.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("tjcPrefrences", 0).getString(KEY, null);
    }

    public void setManagedDeviceId(String id) {
        Context context = SdkRuntime.getInstance().getContext();
        if (context != null) {
            context.getSharedPreferences("tjcPrefrences", 0).edit().putString(KEY, id).apply();
        }
    }
}
