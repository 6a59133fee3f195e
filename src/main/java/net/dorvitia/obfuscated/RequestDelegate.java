package net.dorvitia.obfuscated;

/**
 * Ties a running request to what may cancel it.
 */
public interface RequestDelegate {
}
