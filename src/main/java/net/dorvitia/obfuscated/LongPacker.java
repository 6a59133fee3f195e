package net.dorvitia.obfuscated;

/**
 * Makes a packed value, two floats in one long, from its bits. The bits stay as they are.
 */
public abstract class LongPacker {
    public static long pack(long packed) {
        return packed;
    }
}
