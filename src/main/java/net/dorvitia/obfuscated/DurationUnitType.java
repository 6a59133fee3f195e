package net.dorvitia.obfuscated;

/** A unit that a DurationValue is read in, by its length in nanoseconds. */
public enum DurationUnitType {
    SECONDS(1_000_000_000L);

    final long nanos;

    DurationUnitType(long nanos) {
        this.nanos = nanos;
    }
}
