/*
 * Coded exception carrying a fixed message that an album path could not be obtained.
 */
package net.dorvitia.obfuscated;

import expo.modules.kotlin.exception.CodedException;

public final class AlbumPathException extends CodedException {
   public AlbumPathException() {
      super("Couldn't get album path", null, 2, null);
   }
}
