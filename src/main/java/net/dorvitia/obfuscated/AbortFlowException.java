/*
 * Cancellation exception that carries an arbitrary value out of an aborted flow.
 */
package net.dorvitia.obfuscated;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
   public final transient Object value;

   public AbortFlowException(Object value) {
      super("Flow was aborted, no more elements needed");
      this.value = value;
   }

   @Override
   public Throwable fillInStackTrace() {
      // Replaces stack capture with an empty trace, so constructing one stays cheap.
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }
}
