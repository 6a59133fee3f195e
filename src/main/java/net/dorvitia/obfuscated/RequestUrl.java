package net.dorvitia.obfuscated;

/**
 * The URL of a request.
 */
public interface RequestUrl {
}
