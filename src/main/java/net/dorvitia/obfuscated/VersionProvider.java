/*
 * Holds a singleton instance and a static factory that returns a new SemanticVersion built from 2,
 * 2 and 0 on each call.
 */
package net.dorvitia.obfuscated;

final class VersionProvider {
    public static final VersionProvider instance = new VersionProvider();

    private VersionProvider() {
    }

    public static final SemanticVersion defaultVersion() {
        return new SemanticVersion(2, 2, 0);
    }
}
