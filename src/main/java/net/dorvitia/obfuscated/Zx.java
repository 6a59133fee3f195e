package net.dorvitia.obfuscated;

/**
 * Marks the use of ColorSpace.Rgb.TransferParameters; it does nothing.
 */
public abstract class Zx {
    public static void a() {
    }
}
