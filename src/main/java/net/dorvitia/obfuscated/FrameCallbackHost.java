/*
 * Gives access to a registry where Choreographer frame callbacks are added and removed.
 */
package net.dorvitia.obfuscated;

import android.view.Choreographer;

public interface FrameCallbackHost {
    FrameCallbackRegistry getRegistry();

    public interface FrameCallbackRegistry {
        void addCallback(Choreographer.FrameCallback callback);

        void removeCallback(Choreographer.FrameCallback callback);
    }
}
