package net.dorvitia.obfuscated;

/**
 * The encoded image an encoder reads.
 */
public interface ImageSource {
}
