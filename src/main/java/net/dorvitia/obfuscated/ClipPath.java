package net.dorvitia.obfuscated;

/**
 * A path that a canvas can clip to.
 */
public interface ClipPath {
}
