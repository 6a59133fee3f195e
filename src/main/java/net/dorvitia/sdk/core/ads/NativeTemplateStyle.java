/*
 * Style values for the native template, filled in through Builder. The Builder makes one
 * NativeTemplateStyle up front and each with-method writes straight into it. build hands back that
 * same instance, so calling build twice returns one object, and a with-method called after build
 * changes a style that was already returned. Nothing supplies defaults: sizes left unset read as 0
 * and the other values as null, which the class comment treats as keeping the layout's value.
 */
package net.dorvitia.sdk.core.ads;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * Styles of the native template's texts and backgrounds. An unset value (null, or a size of 0
 * or less) keeps the value of the template layout.
 */
public class NativeTemplateStyle {
    private Typeface primaryTextTypeface;
    /**
     * 0 unless set; negative values also count as unset.
     */
    private float primaryTextSize;
    /**
     * A boxed Integer, so null can mean unset while 0 stays a usable color value.
     */
    private Integer primaryTextTypefaceColor;
    /**
     * A whole drawable rather than a color int; null keeps the layout background.
     */
    private ColorDrawable primaryTextBackgroundColor;
    private Typeface secondaryTextTypeface;
    private float secondaryTextSize;
    private Integer secondaryTextTypefaceColor;
    private ColorDrawable secondaryTextBackgroundColor;
    private Typeface tertiaryTextTypeface;
    private float tertiaryTextSize;
    private Integer tertiaryTextTypefaceColor;
    private ColorDrawable tertiaryTextBackgroundColor;
    /**
     * The call-to-action group follows the same rules as the three text groups above.
     */
    private Typeface callToActionTextTypeface;
    private float callToActionTextSize;
    private Integer callToActionTypefaceColor;
    private ColorDrawable callToActionBackgroundColor;
    /**
     * The only style without a text; it covers the template's main background.
     */
    private ColorDrawable mainBackgroundColor;

    public Typeface getPrimaryTextTypeface() {
        return primaryTextTypeface;
    }

    /**
     * A raw float as stored; a caller that applies it has to skip values of 0 or less.
     */
    public float getPrimaryTextSize() {
        return primaryTextSize;
    }

    /**
     * Null when unset, so a caller must check before unboxing.
     */
    public Integer getPrimaryTextTypefaceColor() {
        return primaryTextTypefaceColor;
    }

    public ColorDrawable getPrimaryTextBackgroundColor() {
        return primaryTextBackgroundColor;
    }

    public Typeface getSecondaryTextTypeface() {
        return secondaryTextTypeface;
    }

    public float getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public Integer getSecondaryTextTypefaceColor() {
        return secondaryTextTypefaceColor;
    }

    public ColorDrawable getSecondaryTextBackgroundColor() {
        return secondaryTextBackgroundColor;
    }

    public Typeface getTertiaryTextTypeface() {
        return tertiaryTextTypeface;
    }

    public float getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public Integer getTertiaryTextTypefaceColor() {
        return tertiaryTextTypefaceColor;
    }

    public ColorDrawable getTertiaryTextBackgroundColor() {
        return tertiaryTextBackgroundColor;
    }

    public Typeface getCallToActionTextTypeface() {
        return callToActionTextTypeface;
    }

    public float getCallToActionTextSize() {
        return callToActionTextSize;
    }

    public Integer getCallToActionTypefaceColor() {
        return callToActionTypefaceColor;
    }

    public ColorDrawable getCallToActionBackgroundColor() {
        return callToActionBackgroundColor;
    }

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        /**
         * Created with the Builder and shared by all its with-methods and every build call.
         */
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withPrimaryTextTypeface(Typeface primaryTextTypeface) {
            style.primaryTextTypeface = primaryTextTypeface;
            return this;
        }

        /**
         * Not checked here; 0 or a negative size is stored and later treated as unset.
         */
        public Builder withPrimaryTextSize(float primaryTextSize) {
            style.primaryTextSize = primaryTextSize;
            return this;
        }

        /**
         * Passing null clears a color that was set earlier on this builder.
         */
        public Builder withPrimaryTextTypefaceColor(Integer primaryTextTypefaceColor) {
            style.primaryTextTypefaceColor = primaryTextTypefaceColor;
            return this;
        }

        public Builder withPrimaryTextBackgroundColor(ColorDrawable primaryTextBackgroundColor) {
            style.primaryTextBackgroundColor = primaryTextBackgroundColor;
            return this;
        }

        public Builder withSecondaryTextTypeface(Typeface secondaryTextTypeface) {
            style.secondaryTextTypeface = secondaryTextTypeface;
            return this;
        }

        public Builder withSecondaryTextSize(float secondaryTextSize) {
            style.secondaryTextSize = secondaryTextSize;
            return this;
        }

        public Builder withSecondaryTextTypefaceColor(Integer secondaryTextTypefaceColor) {
            style.secondaryTextTypefaceColor = secondaryTextTypefaceColor;
            return this;
        }

        public Builder withSecondaryTextBackgroundColor(ColorDrawable secondaryTextBackgroundColor) {
            style.secondaryTextBackgroundColor = secondaryTextBackgroundColor;
            return this;
        }

        public Builder withTertiaryTextTypeface(Typeface tertiaryTextTypeface) {
            style.tertiaryTextTypeface = tertiaryTextTypeface;
            return this;
        }

        public Builder withTertiaryTextSize(float tertiaryTextSize) {
            style.tertiaryTextSize = tertiaryTextSize;
            return this;
        }

        public Builder withTertiaryTextTypefaceColor(Integer tertiaryTextTypefaceColor) {
            style.tertiaryTextTypefaceColor = tertiaryTextTypefaceColor;
            return this;
        }

        public Builder withTertiaryTextBackgroundColor(ColorDrawable tertiaryTextBackgroundColor) {
            style.tertiaryTextBackgroundColor = tertiaryTextBackgroundColor;
            return this;
        }

        public Builder withCallToActionTextTypeface(Typeface callToActionTextTypeface) {
            style.callToActionTextTypeface = callToActionTextTypeface;
            return this;
        }

        /**
         * Same as the other sizes: stored as given, with 0 or less meaning the layout's size.
         */
        public Builder withCallToActionTextSize(float callToActionTextSize) {
            style.callToActionTextSize = callToActionTextSize;
            return this;
        }

        public Builder withCallToActionTypefaceColor(Integer callToActionTypefaceColor) {
            style.callToActionTypefaceColor = callToActionTypefaceColor;
            return this;
        }

        public Builder withCallToActionBackgroundColor(ColorDrawable callToActionBackgroundColor) {
            style.callToActionBackgroundColor = callToActionBackgroundColor;
            return this;
        }

        /**
         * A later call replaces the earlier drawable, as every with-method does.
         */
        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            style.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public NativeTemplateStyle build() {
            return style;
        }
    }
}
