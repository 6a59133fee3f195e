/*
 * Schedules actions on the Android main thread through one shared Handler bound to the main
 * looper. postDelayed wraps the action in a Runnable, posts it, and returns that same Runnable as
 * the token that cancelDelayed later removes if it is still pending.
 */
package net.dorvitia.obfuscated;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadUtils {
    /** Handler bound to the main looper. */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final long now() {
        return System.currentTimeMillis();
    }

    /** Returns a token that can be passed to {@link #cancelDelayed(Object)}. */
    public static final Object postDelayed(long delayMillis, final Action action) {
        Runnable runnable = () -> runAction(action);
        mainHandler.postDelayed(runnable, delayMillis);
        return runnable;
    }

    private static final void runAction(Action action) {
        action.invoke();
    }

    public static final void cancelDelayed(final Object token) {
        // A null token or one that did not come from postDelayed is ignored.
        if (!(token instanceof Runnable)) {
            return;
        }

        mainHandler.removeCallbacks((Runnable) token);
    }
}
