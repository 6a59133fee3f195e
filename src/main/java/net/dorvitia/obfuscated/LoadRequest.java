package net.dorvitia.obfuscated;

/**
 * A request to load an image.
 */
public interface LoadRequest {
}
