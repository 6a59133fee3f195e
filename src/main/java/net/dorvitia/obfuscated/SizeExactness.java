package net.dorvitia.obfuscated;

/**
 * Whether the decoded size must match the requested one, or may be larger.
 */
public enum SizeExactness {
    EXACT,
    INEXACT
}
