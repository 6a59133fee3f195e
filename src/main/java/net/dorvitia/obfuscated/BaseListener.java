/*
 * Declares an interface with no members, usable only as a marker type.
 */
package net.dorvitia.obfuscated;

public interface BaseListener {
}
