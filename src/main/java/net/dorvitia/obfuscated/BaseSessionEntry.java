package net.dorvitia.obfuscated;

/**
 * Base of the session entries; it declares no members of its own.
 */
public abstract class BaseSessionEntry {
}
