package net.dorvitia.obfuscated;

/**
 * The call that sends a request.
 */
public interface HttpCallHandle {
}
