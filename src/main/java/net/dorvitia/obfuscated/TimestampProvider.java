/*
 * Single-method interface that supplies a long timestamp; the units and clock are left to
 * implementations.
 */
package net.dorvitia.obfuscated;

public interface TimestampProvider {
    long getTimestamp();
}
