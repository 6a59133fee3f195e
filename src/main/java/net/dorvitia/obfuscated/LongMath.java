/*
 * Static helpers for long values: a three-way comparison, a 32-bit hash that folds the high and
 * low halves together, and the maximum of a varargs list.
 */
package net.dorvitia.obfuscated;

public abstract class LongMath {
    public static int compare(long left, long right) {
        if (left >= right) {
            return left > right ? 1 : 0;
        }
        return -1;
    }

    public static int hashLong(long value) {
        // XOR of the upper and lower 32 bits, e.g. 0x100000002 gives 3.
        return (int) (value ^ (value >>> 32));
    }

    public static long max(long... values) {
        int length = values.length;
        // An empty array fails the argument check before values[0] is read.
        ArgumentChecks.checkArgument(length > 0);
        long max = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
        }
        return max;
    }
}
