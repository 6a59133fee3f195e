package net.dorvitia.obfuscated;

/**
 * Ignores every failure and reports itself as inactive. The reference must still be non-null.
 */
public final class NoOpErrorHandler implements ReferenceFailureHandler {
   @Override
   public void handleFailure(TrackedReference reference, Throwable error) {
      KotlinChecks.checkParameterNotNull(reference, "reference");
   }

   @Override
   public boolean isActive() {
      return false;
   }
}
