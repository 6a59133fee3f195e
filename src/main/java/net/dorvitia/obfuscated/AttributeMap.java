package net.dorvitia.obfuscated;

/**
 * The attributes attached to a request.
 */
public interface AttributeMap {
}
