package net.dorvitia.obfuscated;

/**
 * What a ValueFactory creates.
 */
public interface Result {
}
