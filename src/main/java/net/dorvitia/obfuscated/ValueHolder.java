package net.dorvitia.obfuscated;

/**
 * Holds a value; it declares no members of its own.
 */
public interface ValueHolder {
}
