package net.dorvitia.obfuscated;

/**
 * Shared state of a native view, handed over by the UI framework.
 */
public interface StateWrapper {
}
