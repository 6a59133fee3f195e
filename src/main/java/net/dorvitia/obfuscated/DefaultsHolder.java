package net.dorvitia.obfuscated;

import android.graphics.Bitmap;

public abstract class DefaultsHolder {
    /**
     * The bitmap configs that transformations can draw into: both hold full colour and alpha.
     */
    private static final Object[] DEFAULTS = {Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16};

    public static Object[] getDefaults() {
        return DEFAULTS.clone();
    }
}
