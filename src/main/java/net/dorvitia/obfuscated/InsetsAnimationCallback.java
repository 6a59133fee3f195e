/*
 * Keeps an InsetsController in step with window insets both when they change directly and while
 * inset animations run. onApplyWindowInsets stores each value as pending and latest, applies it at
 * once when no animation is in progress, and defers it during preparation. onProgress pushes each
 * animation frame's insets, and onEnd applies the final pending value. On API 30, a posted run
 * applies pending insets if onStart has not cleared prepared by then. Attaching to a window
 * requests a fresh insets pass.
 */
package net.dorvitia.obfuscated;

import android.os.Build;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

final class InsetsAnimationCallback extends WindowInsetsAnimationCompat.Callback implements Runnable, OnApplyWindowInsetsListener, View.OnAttachStateChangeListener {
    /**
     * True from onPrepare until onEnd or run. While it is set, direct applies leave the controller
     * alone and onProgress drives updates.
     */
    private boolean animating;
    private final InsetsController insetsController;
    /**
     * Latest insets seen by onApplyWindowInsets. It is applied when the animation ends or by run,
     * then cleared.
     */
    private WindowInsetsCompat pendingInsets;
    /**
     * True only between onPrepare and onStart, or until run fires.
     */
    private boolean prepared;

    public InsetsAnimationCallback(InsetsController insetsController) {
        // DISPATCH_MODE_CONTINUE_ON_SUBTREE continues animation callbacks into child views;
        // DISPATCH_MODE_STOP stops them, used when this controller consumes insets.
        super(!insetsController.isConsumingInsets() ? DISPATCH_MODE_CONTINUE_ON_SUBTREE : DISPATCH_MODE_STOP);
        this.insetsController = insetsController;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        this.pendingInsets = insetsCompat;
        this.insetsController.setLatestInsets(insetsCompat);
        // Not prepared and not animating: apply immediately. Not prepared but animating, after
        // onStart: nothing is applied here because onProgress is updating the controller.
        if (!this.prepared) {
            if (!this.animating) {
                this.insetsController.setAppliedInsets(insetsCompat);
                InsetsController.updateInsetsWithDefaults(this.insetsController, insetsCompat, 0, 2, null);
            }
        } else if (Build.VERSION.SDK_INT == 30) {
            view.post(this);
        }
        // A consuming controller returns CONSUMED so child views do not receive these insets.
        return this.insetsController.isConsumingInsets() ? WindowInsetsCompat.CONSUMED : insetsCompat;
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public void onEnd(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        this.prepared = false;
        this.animating = false;
        WindowInsetsCompat insetsCompat = this.pendingInsets;
        // A zero-length animation skips the final apply. Otherwise the last insets delivered to
        // onApplyWindowInsets become the applied and latest value.
        if (windowInsetsAnimationCompat.getDurationMillis() > 0 && insetsCompat != null) {
            this.insetsController.setAppliedInsets(insetsCompat);
            this.insetsController.setLatestInsets(insetsCompat);
            InsetsController.updateInsetsWithDefaults(this.insetsController, insetsCompat, 0, 2, null);
        }
        this.pendingInsets = null;
        super.onEnd(windowInsetsAnimationCompat);
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public void onPrepare(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        this.prepared = true;
        this.animating = true;
        super.onPrepare(windowInsetsAnimationCompat);
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public WindowInsetsCompat onProgress(WindowInsetsCompat insetsCompat, List list) {
        InsetsController.updateInsetsWithDefaults(this.insetsController, insetsCompat, 0, 2, null);
        return this.insetsController.isConsumingInsets() ? WindowInsetsCompat.CONSUMED : insetsCompat;
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat windowInsetsAnimationCompat, WindowInsetsAnimationCompat.BoundsCompat boundsCompat) {
        this.prepared = false;
        return super.onStart(windowInsetsAnimationCompat, boundsCompat);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        // Asks for a fresh insets pass on attach so the controller receives current values.
        view.requestApplyInsets();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
    }

    @Override // java.lang.Runnable
    public void run() {
        // Does nothing if onStart already cleared prepared, since the animation then delivers the
        // insets itself.
        if (this.prepared) {
            this.prepared = false;
            this.animating = false;
            WindowInsetsCompat insetsCompat = this.pendingInsets;
            if (insetsCompat != null) {
                this.insetsController.setAppliedInsets(insetsCompat);
                InsetsController.updateInsetsWithDefaults(this.insetsController, insetsCompat, 0, 2, null);
                this.pendingInsets = null;
            }
        }
    }
}
