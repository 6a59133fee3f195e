/*
 * Decodes bytes as UTF-8, and malformed sequences become replacement characters.
 */
package net.dorvitia.obfuscated;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Codec {
    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
