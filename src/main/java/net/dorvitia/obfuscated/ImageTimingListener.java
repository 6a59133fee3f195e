/*
 * Measures how long an image request takes. onSubmit records the start time, and onFinalImageSet
 * records the end time and passes the elapsed milliseconds to the callback, if there is one.
 * Without a prior onSubmit, the start stays -1, so the reported value is the current epoch
 * milliseconds plus one.
 */
package net.dorvitia.obfuscated;

import android.graphics.drawable.Animatable;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTimingListener extends ImageControllerListener {
    private long endTimeMillis;
    private long startTimeMillis;
    private final TimingCallback timingCallback;

    public ImageTimingListener(TimingCallback timingCallback) {
        this.timingCallback = timingCallback;
        this.startTimeMillis = -1L;
        this.endTimeMillis = -1L;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        Intrinsics.checkNotNullParameter(id, "id");
        long now = System.currentTimeMillis();
        this.endTimeMillis = now;
        TimingCallback timingCallback = this.timingCallback;
        if (timingCallback != null) {
            // Submitting at 1 000 ms and setting the final image at 1 250 ms reports 250.
            timingCallback.onTimeMeasured(now - this.startTimeMillis);
        }
    }
}
