/*
 * Loads a drawable resource through the given context, styled by that context's theme.
 */
package net.dorvitia.obfuscated;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class DrawableLoader {
    public static Drawable load(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
