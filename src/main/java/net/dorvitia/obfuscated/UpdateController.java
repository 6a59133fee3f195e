/*
 * Contract for driving an update process and querying its state, progress and status, with a
 * listener hook and a three-value state enum.
 */
package net.dorvitia.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface UpdateController {
   void start();

   UpdateController.State getState();

   void cancel();

   void reset();

   void onError(Exception error);

   int getProgress();

   expo.modules.updates.d.a getStatus();

   void setListener(UpdateEventSource.Listener listener);

   public static enum State {
      IDLE,
      NEW_UPDATE_LOADING,
      NEW_UPDATE_LOADED;

      private static final EnumEntries ENTRIES;

      static {
         UpdateController.State[] allValues = values();
         // Kotlin's EnumEntries list is built once from values() at class initialization.
         ENTRIES = EnumEntriesKt.enumEntries(allValues);
      }
   }
}
