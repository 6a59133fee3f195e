/*
 * Lists two modes, each carrying a display label that toString returns in place of the constant
 * name, so NATIVE prints "Native".
 */
package net.dorvitia.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BridgeMode {

   JS("JS"),
   NATIVE("Native");

   private final String label;
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   private BridgeMode(String label) {
      this.label = label;
   }

   @Override
   public String toString() {
      return this.label;
   }
}
