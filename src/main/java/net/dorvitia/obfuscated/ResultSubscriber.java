package net.dorvitia.obfuscated;

/**
 * Is told about the progress and the end of an ObservableResult.
 */
public interface ResultSubscriber {
}
