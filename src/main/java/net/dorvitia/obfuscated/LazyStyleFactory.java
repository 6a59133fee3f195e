/*
 * Zero-argument function that serves as the initializer for InsetPresets' lazy style; each call
 * returns DefaultStyles.standard.
 */
package net.dorvitia.obfuscated;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LazyStyleFactory extends Lambda implements Function0 {
    public static final LazyStyleFactory instance = new LazyStyleFactory();

    LazyStyleFactory() {
        super(0);
    }

    @Override
    public final StyleValue invoke() {
        return DefaultStyles.standard;
    }
}
