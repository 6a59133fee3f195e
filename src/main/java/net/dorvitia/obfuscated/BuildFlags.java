package net.dorvitia.obfuscated;

/** Build switches of the offerwall side. */
public final class BuildFlags {
    public static boolean debug = false;

    private BuildFlags() {
    }
}
