/*
 * Detects Android once at class load by comparing the Java specification vendor property, then
 * returns the cached result.
 */
package net.dorvitia.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public abstract class PlatformUtils {
   private static final boolean IS_ANDROID;

   static {
      IS_ANDROID = Intrinsics.areEqual("The Android Project", System.getProperty("java.specification.vendor"));
   }

   public static final boolean isAndroid() {
      return IS_ANDROID;
   }
}
