package net.dorvitia.obfuscated;

/**
 * Provides the String that StringProvider hands out. The app sets it; until then it is null.
 */
public abstract class StringModule {
    static volatile String value;

    public static String provide() {
        return value;
    }
}
