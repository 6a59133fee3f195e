package net.dorvitia.obfuscated;

/**
 * A colour space, known by its name.
 */
public class Hx {
    private final String name;

    public Hx(String name) {
        this.name = name;
    }

    public String f() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
