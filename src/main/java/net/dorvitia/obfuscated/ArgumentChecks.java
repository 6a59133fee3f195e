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
}
