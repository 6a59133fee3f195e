package net.dorvitia.obfuscated;

/**
 * How a child of a given size is placed in a parent rectangle.
 */
public interface ScaleStrategy {
}
