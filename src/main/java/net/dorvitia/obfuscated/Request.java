package net.dorvitia.obfuscated;

/**
 * A request; it declares no members of its own.
 */
public interface Request {
}
