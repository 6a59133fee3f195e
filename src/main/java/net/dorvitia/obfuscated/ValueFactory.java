/*
 * Adds a Key-to-Result create method to BaseValueFactory and redeclares hashCode.
 */
package net.dorvitia.obfuscated;

public interface ValueFactory extends BaseValueFactory {
    Result create(Key key);

    @Override
    int hashCode();
}
