package net.dorvitia.obfuscated;

/**
 * Resize options for an encoder.
 */
public interface EncodeOptions {
}
