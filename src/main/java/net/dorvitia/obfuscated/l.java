package net.dorvitia.obfuscated;

/**
 * The default loader; there is one instance.
 */
public final class l {
    public static final l a = new l();

    private l() {
    }
}
