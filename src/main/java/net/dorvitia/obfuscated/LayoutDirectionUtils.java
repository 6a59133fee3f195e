/*
 * Maps a locale to its layout direction constant by delegating to Android's TextUtils.
 */
package net.dorvitia.obfuscated;

import android.text.TextUtils;

import java.util.Locale;

public abstract class LayoutDirectionUtils {
   public static int getLayoutDirection(Locale locale) {
      return TextUtils.getLayoutDirectionFromLocale(locale);
   }
}
