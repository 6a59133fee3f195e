// Stand-in for Google Mobile Ads (not served): answers every ad load, on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * The stand-in's one rule of fill: an ad unit whose id contains "nofill" gets no fill (code 3,
 * "No fill."); every other ad unit loads. Each answer is posted to the main looper.
 */
public final class StandIn {
    public static final String NO_FILL_MARK = "nofill";
    public static final int ERROR_CODE_NO_FILL = 3;

    private StandIn() {
    }

    public static void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        boolean fills = !String.valueOf(adUnitId).contains(NO_FILL_MARK);
        onMain(() -> {
            if (fills) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
