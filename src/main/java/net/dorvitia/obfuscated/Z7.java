package net.dorvitia.obfuscated;

import android.content.Context;
import android.os.Build;

/**
 * Where a development server on the computer can be reached from this device.
 */
public final class Z7 {
    public static final Z7 a = new Z7();

    private Z7() {
    }

    /**
     * The device's own loopback host, which reaches the computer through port forwarding.
     */
    public String c(Context context) {
        return "localhost";
    }

    /**
     * The device name shown in the note under the presets.
     */
    public static String b(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
