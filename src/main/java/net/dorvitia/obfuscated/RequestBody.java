package net.dorvitia.obfuscated;

/**
 * The body of a request.
 */
public interface RequestBody {
}
