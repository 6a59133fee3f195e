/*
 * Offers one static helper that constructs a Codec.Builder from n.
 */
package net.dorvitia.obfuscated;

public abstract class ObjectFactory
{
    public static final Codec.Builder create(final int n) {
        return new Codec.Builder(n);
    }
}
