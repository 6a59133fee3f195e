/*
 * Static helpers for image requests: a precision check, one shared default options object, and
 * drawable resolution with resource and fallback rules.
 */
package net.dorvitia.obfuscated;

import android.graphics.drawable.Drawable;

import kotlin.NoWhenBranchMatchedException;

public abstract class ImageRequestUtils {
   private static final DefaultRequestOptions DEFAULT_OPTIONS = new DefaultRequestOptions(null, null, null, null, null, null, null, false, false, null, null, null, null, null, null, 32767, null);

   public static final boolean isInexact(ImageRequest request) {
      SizePrecision precision = request.getPrecision();
      switch (precision) {
         case EXACT:
            return false;
         case INEXACT:
            return true;
         case AUTOMATIC:
            // AUTOMATIC is inexact only when no explicit size resolver was defined and the
            // request's resolver is a ViewBoundsResolver.
            if (request.getDefinedOptions().getExplicitSizeResolver() == null && request.getSizeResolver() instanceof ViewBoundsResolver) {
               return true;
            }

            request.getTarget();
            return false;
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   public static final DefaultRequestOptions defaultOptions() {
      return DEFAULT_OPTIONS;
   }

   public static final Drawable resolveDrawable(ImageRequest request, Drawable drawable, Integer resId, Drawable fallback) {
      // An existing drawable is kept; otherwise a non-null resId is loaded, with 0 giving null,
      // and only a null resId uses fallback. Example: null drawable, resId 0, any fallback returns
      // null.
      if (drawable == null) {
         if (resId != null) {
            if (resId == 0) {
               drawable = null;
            } else {
               drawable = DrawableLoader.load(request.getContext(), resId);
            }
         } else {
            drawable = fallback;
         }
      }

      return drawable;
   }
}
