package net.dorvitia.obfuscated;

/**
 * The options a request takes where it sets none itself, in the constructor's order.
 */
public final class DefaultRequestOptions {
    private final Object[] options;

    /**
     * Bit i of mask leaves argument i at its default: null, or false for allowHardware and
     * allowRgb565.
     */
    public DefaultRequestOptions(Object interceptorDispatcher, Object fetcherDispatcher, Object decoderDispatcher, Object transformationDispatcher, Object transitionFactory, Object precision, Object bitmapConfig, boolean allowHardware, boolean allowRgb565, Object placeholder, Object error, Object fallback, Object memoryCachePolicy, Object diskCachePolicy, Object networkCachePolicy, int mask, Object marker) {
        Object[] given = {interceptorDispatcher, fetcherDispatcher, decoderDispatcher, transformationDispatcher, transitionFactory, precision, bitmapConfig, allowHardware, allowRgb565, placeholder, error, fallback, memoryCachePolicy, diskCachePolicy, networkCachePolicy};
        for (int i = 0; i < given.length; i++) {
            if ((mask & (1 << i)) != 0) {
                given[i] = i == 7 || i == 8 ? Boolean.FALSE : null;
            }
        }
        this.options = given;
    }
}
