package net.dorvitia.obfuscated;

/**
 * How an image is resized.
 */
public interface ResizeBehavior {
}
