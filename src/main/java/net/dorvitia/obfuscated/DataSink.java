package net.dorvitia.obfuscated;

/**
 * A sink for data; it declares no members of its own.
 */
public interface DataSink {
}
