package net.dorvitia.obfuscated;

/**
 * The default loader; there is one instance.
 */
public final class DefaultLoader {
    public static final DefaultLoader INSTANCE = new DefaultLoader();

    private DefaultLoader() {
    }
}
