/*
 * Reads typed image-request options stored under private DecodeOptions keys, falling back to a
 * default when a key holds no value. Most getters go through extra on the request's extras, while
 * getDecodeBitmapConfig reads the same bitmap-config key from a decode result's options instead.
 * The two key getters expose the keys so callers can set these options.
 */
package net.dorvitia.obfuscated;

import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;

import java.util.Collection;
import java.util.Collections;

/**
 * Reads a request's options from its extras, with their defaults.
 */
public abstract class RequestAccessors {
    private static final DecodeOptions.Key TRANSFORMATIONS = new DecodeOptions.Key();
    private static final DecodeOptions.Key BITMAP_CONFIG = new DecodeOptions.Key();
    private static final DecodeOptions.Key ALPHA = new DecodeOptions.Key();
    private static final DecodeOptions.Key PROGRESSIVE = new DecodeOptions.Key();
    private static final DecodeOptions.Key LIFECYCLE = new DecodeOptions.Key();

    /**
     * A missing key and a key mapped to null both yield the default.
     */
    private static Object extra(ImageRequest request, DecodeOptions.Key key, Object defaultValue) {
        Object value = request.getExtras().get(key);
        return value != null ? value : defaultValue;
    }

    public static Collection getTransformations(ImageRequest request) {
        // A stored value of another type fails at the cast with a ClassCastException.
        return (Collection) extra(request, TRANSFORMATIONS, Collections.emptyList());
    }

    public static Bitmap.Config getBitmapConfig(ImageRequest request) {
        return (Bitmap.Config) extra(request, BITMAP_CONFIG, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap.Config getDecodeBitmapConfig(DecodeResult decodeResult) {
        Object config = decodeResult.getDecodeOptions().get(BITMAP_CONFIG);
        return config != null ? (Bitmap.Config) config : Bitmap.Config.ARGB_8888;
    }

    public static boolean supportsAlpha(ImageRequest request) {
        return (Boolean) extra(request, ALPHA, Boolean.TRUE);
    }

    public static boolean isProgressive(ImageRequest request) {
        return (Boolean) extra(request, PROGRESSIVE, Boolean.FALSE);
    }

    /**
     * The companion argument is ignored, and the same key is always returned.
     */
    public static DecodeOptions.Key bitmapConfigKey(DecodeOptions.Key.Companion companion) {
        return BITMAP_CONFIG;
    }

    public static DecodeOptions.Key progressiveKey(DecodeOptions.Key.Companion companion) {
        return PROGRESSIVE;
    }

    /**
     * Null when no lifecycle was set.
     */
    public static Lifecycle getLifecycle(ImageRequest request) {
        return (Lifecycle) extra(request, LIFECYCLE, null);
    }
}
