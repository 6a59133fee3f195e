package net.dorvitia.obfuscated;

/**
 * A style; DefaultStyles holds the standard one.
 */
public final class StyleValue {
}
