package net.dorvitia.obfuscated;

/**
 * An action to run later, with no argument and no result.
 */
public interface Action {
    void invoke();
}
