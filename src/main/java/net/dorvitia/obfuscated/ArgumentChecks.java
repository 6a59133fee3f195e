package net.dorvitia.obfuscated;

public abstract class ArgumentChecks {
    /**
     * Throws an IllegalArgumentException when the expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Throws an IllegalArgumentException with the given message.
     */
    public static void throwIllegalArgumentException(String message) {
        throw new IllegalArgumentException(message);
    }
}
