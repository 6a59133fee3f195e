/*
 * Marker annotation with no elements, kept in class files and readable by reflection at runtime.
 */
package net.dorvitia.obfuscated;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {}
