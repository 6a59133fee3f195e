package net.dorvitia.obfuscated;

/**
 * A white point; c returns its coordinates as an array.
 */
public interface W {
    float[] c();
}
