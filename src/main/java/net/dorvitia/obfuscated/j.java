package net.dorvitia.obfuscated;

/**
 * The default provider; there is one instance.
 */
public final class j {
    public static final j a = new j();

    private j() {
    }
}
