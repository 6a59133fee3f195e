package net.dorvitia.obfuscated;

/**
 * The method of a request.
 */
public interface RequestMethod {
}
