package net.dorvitia.obfuscated;

import android.content.Context;
import android.os.Build;

/**
 * Where a development server on the computer can be reached from this device.
 */
public final class AndroidInfoHelpers {
    public static final AndroidInfoHelpers INSTANCE = new AndroidInfoHelpers();

    private AndroidInfoHelpers() {
    }

    /**
     * The device's own loopback host, which reaches the computer through port forwarding.
     */
    public String getServerHost(Context context) {
        return "localhost";
    }

    /**
     * The device name shown in the note under the presets.
     */
    public static String getFriendlyDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
