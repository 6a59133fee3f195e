package net.dorvitia.obfuscated;

/**
 * Marks the use of ColorSpace.Rgb.TransferParameters; it does nothing.
 */
public abstract class TransferParametersMarker {
    public static void mark() {
    }
}
