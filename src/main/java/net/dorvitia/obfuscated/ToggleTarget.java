package net.dorvitia.obfuscated;

/**
 * Told when something is switched on or off.
 */
public interface ToggleTarget {
    void onToggle(boolean isOn);
}
