package net.dorvitia.obfuscated;

/**
 * Receives a measured time, in milliseconds.
 */
public interface TimingCallback {
    void onTimeMeasured(long millis);
}
