package net.dorvitia.obfuscated;

/**
 * A colour space, known by its name.
 */
public class ComposeColorSpace {
    private final String name;

    public ComposeColorSpace(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
