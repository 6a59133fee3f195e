/*
 * Declares an empty abstract base type that has no members at all.
 */
package net.dorvitia.obfuscated;

public abstract class AbstractHolder {}
