package net.dorvitia.obfuscated;

/**
 * How images are decoded.
 */
public interface DecodeStrategy {
}
