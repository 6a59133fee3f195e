package net.dorvitia.obfuscated;

/**
 * Where a request's default options come from.
 */
public interface RequestSource {
    RequestFormat getFormat();
}
