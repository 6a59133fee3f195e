package net.dorvitia.obfuscated;

/**
 * Something data can be written to; it declares no members of its own.
 */
public interface Sink {
}
