/*
 * Null-tolerant helpers for byte arrays, built on java.util.Arrays.
 */
package net.dorvitia.obfuscated;

import java.util.Arrays;

public abstract class ByteUtil {
    /**
     * A copy of the array; null stays null.
     */
    public static byte[] clone(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static int hash(byte[] data) {
        // The hash is content-based, so equal arrays hash alike, and null hashes to 0.
        return Arrays.hashCode(data);
    }

    public static boolean areEqual(byte[] a, byte[] b) {
        // Two nulls count as equal.
        return Arrays.equals(a, b);
    }
}
