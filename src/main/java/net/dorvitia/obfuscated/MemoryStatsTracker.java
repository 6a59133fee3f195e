/*
 * Callback contract only: implementers get start, stop, progress and error events carrying an int,
 * pause and resume with no argument, and a BasePool once it is ready.
 */
package net.dorvitia.obfuscated;

import com.facebook.imagepipeline.memory.BasePool;

/**
 * Receives the events of a memory pool.
 */
public interface MemoryStatsTracker {
    void onStart(int position);

    void onStop(int position);

    void onPause();

    void onResume();

    void onProgress(int position);

    void onError(int what);

    void onBufferReady(BasePool buffer);
}
