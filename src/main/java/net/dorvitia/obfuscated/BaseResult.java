/*
 * Declares an abstract class with no members, usable only as a supertype.
 */
package net.dorvitia.obfuscated;

public abstract class BaseResult {
}
