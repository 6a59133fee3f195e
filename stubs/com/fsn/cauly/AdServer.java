// Stand-in for Cauly's ad server, used by the other stand-in classes here.
package com.fsn.cauly;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Answers every ad request on the main looper. Its one rule: an app code containing "nofill" gets
 * no fill (code NO_FILL); every other app code gets an ad.
 */
final class AdServer {
    static final int NO_FILL = 400;
    static final String NO_FILL_MESSAGE = "No fill";

    private AdServer() {}

    static void request(Map<String, Object> settings, Runnable fill, Runnable noFill) {
        boolean filled = !String.valueOf(settings.get("appcode")).contains("nofill");
        new Handler(Looper.getMainLooper()).post(filled ? fill : noFill);
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
