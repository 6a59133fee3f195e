package net.dorvitia.obfuscated;

/**
 * What an encoder reports after writing.
 */
public interface EncodeResult {
}
