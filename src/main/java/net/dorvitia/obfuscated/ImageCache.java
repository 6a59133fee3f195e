package net.dorvitia.obfuscated;

/**
 * The image loader's shared state; getDefaultOptions gives the options a request starts from.
 */
public interface ImageCache {
    DefaultRequestOptions getDefaultOptions();
}
