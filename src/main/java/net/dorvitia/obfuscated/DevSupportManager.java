package net.dorvitia.obfuscated;

/**
 * Development support: getDevSettings returns its settings.
 */
public interface DevSupportManager {
    DevServerSettings getDevSettings();
}
