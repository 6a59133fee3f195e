package net.dorvitia.obfuscated;

/**
 * Throws an IllegalArgumentException with the given message.
 */
public abstract class Cv0 {
    public static void a(String message) {
        throw new IllegalArgumentException(message);
    }
}
