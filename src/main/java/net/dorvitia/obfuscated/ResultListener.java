/*
 * Callback for a streamed operation: indexed items, fractional progress, then completion or an
 * error.
 */
package net.dorvitia.obfuscated;

public interface ResultListener {
   void onComplete();

   void onError(Throwable error);

   void onItem(Object item, int index);

   void onProgress(float progress);
}
