package net.dorvitia.obfuscated;

/**
 * Tells the size of a cached value.
 */
public interface ValueSizer {
    int sizeOf(Object value);
}
