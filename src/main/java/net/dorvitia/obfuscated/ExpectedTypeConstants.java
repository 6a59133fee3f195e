package net.dorvitia.obfuscated;

/**
 * The kinds of JavaScript value a converter can expect.
 */
public enum ExpectedTypeConstants {
    JS_FUNCTION
}
