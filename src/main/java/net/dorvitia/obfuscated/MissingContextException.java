package net.dorvitia.obfuscated;

/**
 * The app context is gone, so nothing can be resolved through it. Bit 1 of mask leaves the cause
 * at its default, null.
 */
public final class MissingContextException extends RuntimeException {
    public MissingContextException(Throwable cause, int mask, Object marker) {
        super("The app context is not available", (mask & 1) != 0 ? null : cause);
    }
}
