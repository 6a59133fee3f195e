package net.dorvitia.obfuscated;

/**
 * Sends events to JavaScript the older way.
 */
public interface LegacyEmitter {
}
