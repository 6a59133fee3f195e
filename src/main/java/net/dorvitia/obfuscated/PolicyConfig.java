package net.dorvitia.obfuscated;

/**
 * Settings of the bitmap policy.
 */
public interface PolicyConfig {
}
