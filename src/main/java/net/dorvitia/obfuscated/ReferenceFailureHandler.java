package net.dorvitia.obfuscated;

/**
 * Told when something goes wrong with a tracked reference, such as a leak.
 */
public interface ReferenceFailureHandler {
    void handleFailure(TrackedReference reference, Throwable error);

    boolean isActive();
}
