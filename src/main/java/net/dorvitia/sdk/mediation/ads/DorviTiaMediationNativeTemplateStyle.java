/*
 * Wraps the core NativeTemplateStyle so that the public API offers only a builder. Each
 * with-method of the nested Builder passes its argument unchanged to one core
 * NativeTemplateStyle.Builder and returns itself for chaining. build wraps the core style that
 * builder produces. Because the constructor is private, Builder.build is the only way to get an
 * instance, and convertToCoreNativeTemplateStyle hands back that same core object.
 */
package net.dorvitia.sdk.mediation.ads;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

import net.dorvitia.sdk.core.ads.NativeTemplateStyle;

/**
 * Texts and backgrounds of a native template. What is not set keeps the template layout's value.
 */
public class DorviTiaMediationNativeTemplateStyle {
    /**
     * Set once by Builder.build and never replaced.
     */
    private final NativeTemplateStyle style;

    private DorviTiaMediationNativeTemplateStyle(NativeTemplateStyle style) {
        this.style = style;
    }

    /**
     * Returns the very instance the core builder produced, the same one on every call.
     */
    public NativeTemplateStyle convertToCoreNativeTemplateStyle() {
        return style;
    }

    public static class Builder {
        /**
         * Every with-call goes to this single core builder, so settings add up across calls until
         * build.
         */
        private final NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();

        /**
         * The background setters take a ColorDrawable; the typeface color setters below take an
         * int color, such as an android.graphics.Color value.
         */
        public Builder withMainBackgroundColor(ColorDrawable color) {
            builder.withMainBackgroundColor(color);
            return this;
        }

        public Builder withCallToActionBackgroundColor(ColorDrawable color) {
            builder.withCallToActionBackgroundColor(color);
            return this;
        }

        public Builder withPrimaryTextBackgroundColor(ColorDrawable color) {
            builder.withPrimaryTextBackgroundColor(color);
            return this;
        }

        public Builder withSecondaryTextBackgroundColor(ColorDrawable color) {
            builder.withSecondaryTextBackgroundColor(color);
            return this;
        }

        public Builder withTertiaryTextBackgroundColor(ColorDrawable color) {
            builder.withTertiaryTextBackgroundColor(color);
            return this;
        }

        public Builder withPrimaryTextTypefaceColor(int color) {
            builder.withPrimaryTextTypefaceColor(color);
            return this;
        }

        public Builder withSecondaryTextTypefaceColor(int color) {
            builder.withSecondaryTextTypefaceColor(color);
            return this;
        }

        public Builder withTertiaryTextTypefaceColor(int color) {
            builder.withTertiaryTextTypefaceColor(color);
            return this;
        }

        public Builder withCallToActionTypefaceColor(int color) {
            builder.withCallToActionTypefaceColor(color);
            return this;
        }

        /**
         * Sizes are passed on without checks, so zero or negative values reach the core builder as
         * given.
         */
        public Builder withPrimaryTextSize(float size) {
            builder.withPrimaryTextSize(size);
            return this;
        }

        public Builder withSecondaryTextSize(float size) {
            builder.withSecondaryTextSize(size);
            return this;
        }

        public Builder withTertiaryTextSize(float size) {
            builder.withTertiaryTextSize(size);
            return this;
        }

        public Builder withCallToActionTextSize(float size) {
            builder.withCallToActionTextSize(size);
            return this;
        }

        /**
         * Typefaces can be set only for primary, secondary and call-to-action text; tertiary text
         * has color and size setters but no typeface setter.
         */
        public Builder withPrimaryTextTypeface(Typeface typeface) {
            builder.withPrimaryTextTypeface(typeface);
            return this;
        }

        public Builder withSecondaryTextTypeface(Typeface typeface) {
            builder.withSecondaryTextTypeface(typeface);
            return this;
        }

        public Builder withCallToActionTextTypeface(Typeface typeface) {
            builder.withCallToActionTextTypeface(typeface);
            return this;
        }

        /**
         * Builds the core style and wraps it; this builder is not reset, so further with-calls and
         * another build still act on the same core builder.
         */
        public DorviTiaMediationNativeTemplateStyle build() {
            return new DorviTiaMediationNativeTemplateStyle(builder.build());
        }
    }
}
