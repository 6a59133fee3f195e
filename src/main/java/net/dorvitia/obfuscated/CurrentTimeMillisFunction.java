/*
 * Kotlin function-reference singleton for System.currentTimeMillis; Clock installs it as its
 * default time provider.
 */
package net.dorvitia.obfuscated;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CurrentTimeMillisFunction extends FunctionReferenceImpl implements Function0 {
   public static final CurrentTimeMillisFunction INSTANCE;

   static {
      INSTANCE = new CurrentTimeMillisFunction();
   }

   CurrentTimeMillisFunction() {
      // Reference metadata: arity 0, owner System, name and JVM descriptor with a long return.
      super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
   }

   @Override
   public final Long invoke() {
      return System.currentTimeMillis();
   }
}
