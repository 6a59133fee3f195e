/*
 * Holds static references to the DefaultProvider and DefaultLoader singletons and exposes the
 * provider through a static getter.
 */
package net.dorvitia.obfuscated;

public abstract class Defaults {

    private static final DefaultProvider defaultProvider = DefaultProvider.INSTANCE;
    private static final DefaultLoader defaultLoader = DefaultLoader.INSTANCE;

    public static final DefaultProvider getDefaultProvider() {
        return defaultProvider;
    }

}
