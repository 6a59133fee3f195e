package net.dorvitia.obfuscated;

/**
 * An image format an encoder can write.
 */
public interface ImageFormat {
}
