package net.dorvitia.obfuscated;

/**
 * Marks the use of ColorSpace.Rgb; it does nothing.
 */
public abstract class RgbMarker {
    public static void mark() {
    }
}
