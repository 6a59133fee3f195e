package net.dorvitia.obfuscated;

/** A value that converts itself for the React bridge. */
public interface ConvertibleValue {
    Object convert();
}
