package net.dorvitia.obfuscated;

/**
 * Marks the use of ColorSpace.Rgb; it does nothing.
 */
public abstract class ay {
    public static void a() {
    }
}
