/*
 * Singleton time source that reads milliseconds through a stored Function0, which the static
 * initializer sets to the System.currentTimeMillis reference.
 */
package net.dorvitia.obfuscated;

import kotlin.jvm.functions.Function0;

public final class Clock {
   public static final Clock INSTANCE = new Clock();
   private static Function0 currentTimeProvider;

   static {
      currentTimeProvider = CurrentTimeMillisFunction.INSTANCE;
   }

   private Clock() {
   }

   public final long currentTimeMillis() {
      return ((Number)currentTimeProvider.invoke()).longValue();
   }
}
