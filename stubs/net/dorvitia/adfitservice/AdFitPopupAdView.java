// Stand-in for the AdFit ad service (no class of its SDK is named in the tree; this package is the project's own).
package net.dorvitia.adfitservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A popup ad. load answers on the main looper; its one rule: an ad unit containing "nofill" gets
 * no fill (code NO_FILL), every other one gets an ad. A tap on the view is a click.
 */
public class AdFitPopupAdView extends FrameLayout {
    public static final int NO_FILL = 400;

    public interface Listener {
        void onAdLoaded();

        void onAdFailed(int errorCode, String errorMessage);

        void onAdClicked();
    }

    private final String adUnitId;
    private Listener listener;
    private boolean destroyed;

    public AdFitPopupAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            if (!destroyed) listener.onAdClicked();
        });
    }

    public void load(Listener listener) {
        this.listener = listener;
        boolean filled = !adUnitId.contains("nofill");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (filled) listener.onAdLoaded();
            else listener.onAdFailed(NO_FILL, "No fill");
        });
    }

    /** Nothing of the placeholder runs while the app is away, so there is nothing to restart. */
    public void resume() {}

    public void destroy() {
        destroyed = true;
    }
}
