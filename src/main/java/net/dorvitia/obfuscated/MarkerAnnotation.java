/*
 * An annotation type with no members, so applying it carries no values.
 */
package net.dorvitia.obfuscated;

public @interface MarkerAnnotation {
}
