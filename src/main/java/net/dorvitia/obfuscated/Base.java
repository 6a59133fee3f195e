/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package net.dorvitia.obfuscated;

public abstract class Base {}
