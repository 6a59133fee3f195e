package net.dorvitia.obfuscated;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The result of a load: its drawable, if any, and the request it answers.
 */
public abstract class DrawableResult {
    protected DrawableResult(DefaultConstructorMarker marker) {
    }

    public abstract Drawable getDrawable();

    public abstract LoadRequest getRequest();
}
