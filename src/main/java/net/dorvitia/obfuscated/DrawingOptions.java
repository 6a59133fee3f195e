package net.dorvitia.obfuscated;

/**
 * Options passed down while drawing.
 */
public interface DrawingOptions {
}
