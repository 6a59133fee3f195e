package net.dorvitia.obfuscated;

/**
 * A path of names that selects elements of an animation.
 */
public interface KeyPath {
    /**
     * Whether the path selects the element at the given depth.
     */
    boolean matches(KeyPathElement element, int depth);
}
