package net.dorvitia.obfuscated;

/**
 * Provides a value.
 */
public interface BaseValueFactory {
    Object get();
}
