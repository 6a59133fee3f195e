package net.dorvitia.obfuscated;

/**
 * Sends a module's events to JavaScript.
 */
public interface ModuleEventEmitter {
}
