/*
 * Abstract holder of a static method whose body does nothing when called.
 */
package net.dorvitia.obfuscated;

public abstract class EmptyUtils {
   public static void doNothing() {
   }
}
