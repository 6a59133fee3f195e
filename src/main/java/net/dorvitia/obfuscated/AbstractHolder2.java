/*
 * Empty abstract base class with no fields, methods or constructors.
 */
package net.dorvitia.obfuscated;

public abstract class AbstractHolder2 {}
