/*
 * Unchecked exception that keeps a message and an underlying cause; callers need not declare it.
 */
package net.dorvitia.obfuscated;

public class WrappedException extends RuntimeException {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
