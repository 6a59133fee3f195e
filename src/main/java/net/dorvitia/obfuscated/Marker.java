/*
 * Declares an empty interface with no methods of its own.
 */
package net.dorvitia.obfuscated;

public interface Marker {}
