/*
 * Value type for a three-part version, with equality, hashing and a dotted text form; it defines
 * no ordering.
 */
package net.dorvitia.obfuscated;

/**
 * A major.minor.patch version. Two versions are equal when all three numbers are.
 */
public final class SemanticVersion {
    private final int major;
    private final int minor;
    private final int patch;

    public SemanticVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion version = (SemanticVersion) other;
        return this.major == version.major && this.minor == version.minor && this.patch == version.patch;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: for 1.2.3 the hash is (1*31+2)*31+3 = 1026.
        return (this.major * 31 + this.minor) * 31 + this.patch;
    }

    @Override
    public String toString() {
        // Gives 1.2.3 for major 1, minor 2 and patch 3.
        return this.major + "." + this.minor + "." + this.patch;
    }
}
