package net.dorvitia.obfuscated;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleUtils {
    /**
     * When source is a Context: the lifecycle of the first LifecycleOwner among it and its base
     * contexts. Otherwise, or when there is none, null.
     */
    public static Lifecycle findLifecycle(Object source) {
        Object current = source;
        while (current instanceof Context) {
            if (current instanceof LifecycleOwner) {
                return ((LifecycleOwner) current).getLifecycle();
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
