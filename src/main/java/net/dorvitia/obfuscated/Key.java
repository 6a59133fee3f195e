package net.dorvitia.obfuscated;

/**
 * What a ValueFactory creates a Result for.
 */
public interface Key {
}
