package net.dorvitia.obfuscated;

/**
 * A reference whose release is tracked.
 */
public interface TrackedReference {
}
