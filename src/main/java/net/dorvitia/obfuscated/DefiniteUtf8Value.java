package net.dorvitia.obfuscated;

/**
 * A Utf8Value in definite-length (DER) form.
 */
public class DefiniteUtf8Value extends Utf8Value {
    DefiniteUtf8Value(byte[] contents, boolean copy) {
        super(contents, copy);
    }
}
