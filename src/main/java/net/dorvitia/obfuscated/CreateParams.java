package net.dorvitia.obfuscated;

/**
 * The parameters a ResultFactory is created with.
 */
public interface CreateParams {
}
