/*
 * Exposes one shared StyleValue, created once when the class loads.
 */
package net.dorvitia.obfuscated;

public abstract class DefaultStyles {
    public static final StyleValue standard = new StyleValue();
}
