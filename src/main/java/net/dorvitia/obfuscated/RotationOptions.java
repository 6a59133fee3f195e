package net.dorvitia.obfuscated;

/**
 * Rotation options for an encoder.
 */
public interface RotationOptions {
}
