package net.dorvitia.obfuscated;

/**
 * How an image is scaled into its target: to fill it or to fit in it.
 */
public enum ScaleType {
    FILL,
    FIT;

    public static final ScaleType DEFAULT = FIT;
}
