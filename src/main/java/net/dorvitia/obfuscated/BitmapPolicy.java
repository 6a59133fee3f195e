/*
 * A fixed switch for hardware bitmaps, set once at construction.
 */
package net.dorvitia.obfuscated;

/**
 * Whether hardware bitmaps may be used.
 */
public final class BitmapPolicy {
    private final boolean enabled;

    BitmapPolicy(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The image options are ignored, so every request gets the same answer.
     */
    public boolean allows(ImageOptions imageOptions) {
        return this.enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
