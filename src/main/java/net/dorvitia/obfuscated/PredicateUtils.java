/*
 * Linear search of an array with Objects.equals, so a null element matches a null entry.
 */
package net.dorvitia.obfuscated;

import java.util.Objects;

public abstract class PredicateUtils {
    public static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }
}
