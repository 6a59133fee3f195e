package net.dorvitia.obfuscated;

import androidx.core.view.WindowInsetsCompat;

/**
 * Holds the window insets of one view: the latest ones received, the ones applied, and the ones
 * in use, which follow the applied ones during an inset animation.
 */
public class InsetsController {
    private final boolean consumingInsets;
    private WindowInsetsCompat latestInsets;
    private WindowInsetsCompat appliedInsets;
    private WindowInsetsCompat currentInsets;
    private int currentTypes;

    public InsetsController(boolean consumingInsets) {
        this.consumingInsets = consumingInsets;
    }

    public boolean isConsumingInsets() {
        return this.consumingInsets;
    }

    public void setLatestInsets(WindowInsetsCompat insets) {
        this.latestInsets = insets;
    }

    public void setAppliedInsets(WindowInsetsCompat insets) {
        this.appliedInsets = insets;
    }

    /**
     * Puts the insets in use. types names the inset types that changed; 0 means all of them.
     */
    public void updateInsets(WindowInsetsCompat insets, int types) {
        this.currentInsets = insets;
        this.currentTypes = types;
    }

    /**
     * updateInsets where the mask bit 2 gives types its default, 0.
     */
    public static void updateInsetsWithDefaults(InsetsController controller, WindowInsetsCompat insets, int types, int mask, Object marker) {
        controller.updateInsets(insets, (mask & 2) != 0 ? 0 : types);
    }
}
