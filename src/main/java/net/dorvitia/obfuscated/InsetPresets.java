/*
 * Shared constants: three preset InsetValues and a style created lazily by LazyStyleFactory on
 * first access.
 */
package net.dorvitia.obfuscated;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class InsetPresets {
    private static final Lazy lazyStyle = LazyKt.lazy(LazyStyleFactory.instance);
    /**
     * Compact uses half of every wide value, and tight matches compact except that its last value
     * is 0.1 instead of 0.12.
     */
    private static final InsetValues wideInsets = new InsetValues(0.16f, 0.24f, 0.08f, 0.24f);
    private static final InsetValues compactInsets = new InsetValues(0.08f, 0.12f, 0.04f, 0.12f);
    private static final InsetValues tightInsets = new InsetValues(0.08f, 0.12f, 0.04f, 0.1f);

    public static final InsetValues getTightInsets() {
        return tightInsets;
    }

    public static final InsetValues getWideInsets() {
        return wideInsets;
    }

    public static final InsetValues getCompactInsets() {
        return compactInsets;
    }

    public static final Lazy getLazyStyle() {
        return lazyStyle;
    }
}
