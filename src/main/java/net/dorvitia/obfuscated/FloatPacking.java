/*
 * Packs the raw bits of two floats into one long, width in the high 32 bits and height in the low
 * 32, then passes it to LongPacker.pack.
 */
package net.dorvitia.obfuscated;

public abstract class FloatPacking {

    public static final long packFloats(float width, float height) {
        long packed = (((long) Float.floatToRawIntBits(width)) << 32) |
                (Float.floatToRawIntBits(height) & 0xffffffffL);
        return LongPacker.pack(packed);
    }
}
