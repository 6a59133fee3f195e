package net.dorvitia.obfuscated;

public abstract class Defaults {

    /**
     * Read once at class initialization, so the getter always returns that same reference.
     */
    private static final j defaultProvider = j.a;
    private static final l defaultLoader = l.a;

    public static final j getDefaultProvider() {
        return defaultProvider;
    }

}
