package net.dorvitia.obfuscated;

/**
 * The context a ResultFactory is created in.
 */
public interface CreateContext {
}
