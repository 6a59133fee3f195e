/*
 * Failure handler that ignores every reported failure, checking only that the reference is
 * non-null, and reports itself inactive.
 */
package net.dorvitia.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpErrorHandler implements ReferenceFailureHandler {
   @Override
   public void handleFailure(TrackedReference reference, Throwable error) {
      Intrinsics.checkNotNullParameter(reference, "reference");
   }

   @Override
   public boolean isActive() {
      return false;
   }
}
