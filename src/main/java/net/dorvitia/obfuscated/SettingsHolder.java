/*
 * Keeps a Config in a private final field that has no accessor.
 */
package net.dorvitia.obfuscated;

public class SettingsHolder {
    private final Config settings;

    public SettingsHolder(Config config) {
        this.settings = config;
    }
}
