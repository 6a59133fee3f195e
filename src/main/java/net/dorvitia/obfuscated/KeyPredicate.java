package net.dorvitia.obfuscated;

/**
 * Selects cache keys.
 */
public interface KeyPredicate {
    boolean apply(Object key);
}
