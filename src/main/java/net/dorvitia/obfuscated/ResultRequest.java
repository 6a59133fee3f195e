package net.dorvitia.obfuscated;

/**
 * What a ResultFactory is asked to create a result for.
 */
public interface ResultRequest {
}
