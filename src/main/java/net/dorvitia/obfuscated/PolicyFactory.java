package net.dorvitia.obfuscated;

import android.os.Build;

public abstract class PolicyFactory {
    /**
     * Hardware bitmaps exist from API level 26 on, so the policy is enabled there only.
     */
    public static BitmapPolicy create(PolicyConfig config) {
        return new BitmapPolicy(Build.VERSION.SDK_INT >= 26);
    }
}
