package net.dorvitia.obfuscated;

/** A span of time, held as a number of nanoseconds. */
public final class DurationValue {
    private final long rawValue;

    public DurationValue(long nanoseconds) {
        rawValue = nanoseconds;
    }

    public long getRawValue() {
        return rawValue;
    }

    public static double toDouble(long rawValue, DurationUnitType unit) {
        return (double) rawValue / unit.nanos;
    }
}
