/*
 * Lazily created singleton MemoryStatsTracker whose callbacks all do nothing, usable wherever a
 * tracker is required but no tracking is wanted.
 */
package net.dorvitia.obfuscated;

import com.facebook.imagepipeline.memory.BasePool;

public class NoOpListener implements MemoryStatsTracker {

    private static NoOpListener instance = null;

    private NoOpListener() {
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized NoOpListener getInstance() {
        if (instance == null) {
            instance = new NoOpListener();
        }
        return instance;
    }

    @Override
    public void onStart(int position) {

    }

    @Override
    public void onStop(int position) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onProgress(int position) {

    }

    @Override
    public void onError(int what) {

    }

    @Override
    public void onBufferReady(BasePool buffer) {

    }
}
