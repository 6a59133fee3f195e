package net.dorvitia.obfuscated;

/**
 * An error that carries a code.
 */
public interface CodedError {
    String getCode();
}
