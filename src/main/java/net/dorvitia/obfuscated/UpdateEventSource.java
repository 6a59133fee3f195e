package net.dorvitia.obfuscated;

/**
 * Source of update events.
 */
public interface UpdateEventSource {
    /**
     * Hears the events of an update.
     */
    interface Listener {
    }
}
