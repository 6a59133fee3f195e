package net.dorvitia.obfuscated;

import android.graphics.Bitmap;
import android.os.Build;

public abstract class BitmapConfigs {
    /**
     * True for the hardware config, the one that needs the policy's and the request's consent.
     */
    public static boolean isSupported(Bitmap.Config config) {
        return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE;
    }

    /**
     * The config of the given name; ARGB_8888 when there is none.
     */
    public static Bitmap.Config toConfig(String name) {
        return name == null ? Bitmap.Config.ARGB_8888 : Bitmap.Config.valueOf(name);
    }
}
