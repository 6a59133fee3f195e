/*
 * Singleton factory that returns a string from StringModule, rejecting a null result with a
 * NullPointerException.
 */
package net.dorvitia.obfuscated;

import java.util.Objects;

public final class StringProvider implements BaseValueFactory {
   public static StringProvider getInstance() {
      return StringProvider.Holder.INSTANCE;
   }

   public static String provideString() {
      return Objects.requireNonNull(StringModule.provide(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public String get() {
      return provideString();
   }

   /**
    * The nested holder creates the instance lazily, on the first getInstance call, through class
    * initialization.
    */
   private abstract static class Holder {
      private static final StringProvider INSTANCE = new StringProvider();
   }
}
