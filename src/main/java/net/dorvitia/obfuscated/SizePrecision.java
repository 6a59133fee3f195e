package net.dorvitia.obfuscated;

/**
 * Whether an image must have the requested size exactly, may be larger, or is decided by the
 * target.
 */
public enum SizePrecision {
    EXACT,
    INEXACT,
    AUTOMATIC
}
