package net.dorvitia.obfuscated;

/**
 * The options of a load; each option is null where the request left it to the defaults.
 */
public interface ImageOptions {
    ScaleType getScaleType();

    Object getResizeBehaviorOption();

    Object getSizeExactnessOption();
}
