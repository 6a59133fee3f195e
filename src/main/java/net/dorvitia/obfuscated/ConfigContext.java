package net.dorvitia.obfuscated;

/**
 * The configuration context handed to a ContextAware.
 */
public interface ConfigContext {
}
