/*
 * Coded exception with a fixed message reporting that a fetch request was canceled.
 */
package net.dorvitia.obfuscated;

import expo.modules.kotlin.exception.CodedException;

public final class FetchCanceledException extends CodedException {
   public FetchCanceledException() {
      super("Fetch request has been canceled", null, 2, null);
   }
}
