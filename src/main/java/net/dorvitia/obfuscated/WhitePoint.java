package net.dorvitia.obfuscated;

/**
 * A white point; toXyz returns its coordinates as an array.
 */
public interface WhitePoint {
    float[] toXyz();
}
