/*
 * Static helper that returns a new Android EditorBoundsInfo.Builder on each call.
 */
package net.dorvitia.obfuscated;

import android.view.inputmethod.EditorBoundsInfo;

public abstract class EditorBoundsBuilders {
    public static EditorBoundsInfo.Builder newBuilder() {
        return new EditorBoundsInfo.Builder();
    }
}
