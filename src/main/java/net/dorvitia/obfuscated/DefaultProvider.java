package net.dorvitia.obfuscated;

/**
 * The default provider; there is one instance.
 */
public final class DefaultProvider {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    private DefaultProvider() {
    }
}
