/*
 * Stores ten request fields as given and exposes only the decode options. copyWithDefaults builds
 * a new instance from a mix of an existing one and new arguments.
 */
package net.dorvitia.obfuscated;

/**
 * What a request decodes with: its fields and the decode options.
 */
public final class DecodeResult {
    private final Object uri;
    private final ImageOptions imageOptions;
    private final ResizeBehavior resizeBehavior;
    private final Object cacheKey;
    private final Object priority;
    private final Object tag;
    private final Object extras;
    private final Object listener;
    private final Object callerContext;
    private final DecodeOptions decodeOptions;

    /**
     * No argument is checked or copied; each is stored as given, and null stays null.
     */
    public DecodeResult(Object uri, ImageOptions imageOptions, ResizeBehavior resizeBehavior, Object cacheKey, Object priority, Object tag, Object extras, Object listener, Object callerContext, DecodeOptions decodeOptions) {
        this.uri = uri;
        this.imageOptions = imageOptions;
        this.resizeBehavior = resizeBehavior;
        this.cacheKey = cacheKey;
        this.priority = priority;
        this.tag = tag;
        this.extras = extras;
        this.listener = listener;
        this.callerContext = callerContext;
        this.decodeOptions = decodeOptions;
    }

    /**
     * The only getter; the other fields are read only by copyWithDefaults.
     */
    public DecodeOptions getDecodeOptions() {
        return this.decodeOptions;
    }

    /**
     * A copy with the given fields; bit i of mask keeps field i (in constructor order) from result.
     */
    public static DecodeResult copyWithDefaults(DecodeResult result, Object uri, ImageOptions imageOptions, ResizeBehavior resizeBehavior, Object cacheKey, Object priority, Object tag, Object extras, Object listener, Object callerContext, DecodeOptions decodeOptions, int mask, Object marker) {
        // For example, mask 513 (1 + 512) keeps uri and decodeOptions from result and takes the
        // other eight fields from the arguments. Mask 0 uses every argument, and mask 1023 copies
        // result outright. Bits above 512 have no effect.
        return new DecodeResult(
                (mask & 1) != 0 ? result.uri : uri,
                (mask & 2) != 0 ? result.imageOptions : imageOptions,
                (mask & 4) != 0 ? result.resizeBehavior : resizeBehavior,
                (mask & 8) != 0 ? result.cacheKey : cacheKey,
                (mask & 16) != 0 ? result.priority : priority,
                (mask & 32) != 0 ? result.tag : tag,
                (mask & 64) != 0 ? result.extras : extras,
                (mask & 128) != 0 ? result.listener : listener,
                (mask & 256) != 0 ? result.callerContext : callerContext,
                (mask & 512) != 0 ? result.decodeOptions : decodeOptions);
    }
}
