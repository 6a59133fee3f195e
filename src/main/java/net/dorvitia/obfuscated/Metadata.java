package net.dorvitia.obfuscated;

/**
 * What is known about a cached image.
 */
public interface Metadata {
}
