package net.dorvitia.obfuscated;

/**
 * Holds a byte array, copied first when copy is true.
 */
public class ByteContainer {
    final byte[] bytes;

    ByteContainer(byte[] bytes, boolean copy) {
        this.bytes = copy ? ByteUtil.clone(bytes) : bytes;
    }
}
