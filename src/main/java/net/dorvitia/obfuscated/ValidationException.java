/*
 * A checked exception that carries only a message and no cause.
 */
package net.dorvitia.obfuscated;

public class ValidationException extends Exception {
    public ValidationException(String str) {
        super(str);
    }
}
