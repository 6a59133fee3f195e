/*
 * Public subclass that passes a byte array and copy flag straight to ByteContainer.
 */
package net.dorvitia.obfuscated;

public class BytesWrapper extends ByteContainer {
    BytesWrapper(byte[] bytes, boolean copy) {
        super(bytes, copy);
    }
}
