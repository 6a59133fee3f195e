package net.dorvitia.obfuscated;

/**
 * An event that concerns a view.
 */
public interface ViewEvent {
}
