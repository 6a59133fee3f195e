package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

import java.util.EnumMap;

/**
 * The named colour spaces, one instance each, named as android.graphics.ColorSpace.Named names
 * them.
 */
public final class ColorSpaces {
    public static final ColorSpaces INSTANCE = new ColorSpaces();

    private final EnumMap<ColorSpace.Named, Hx> spaces = new EnumMap<>(ColorSpace.Named.class);

    private ColorSpaces() {
        for (ColorSpace.Named named : ColorSpace.Named.values()) {
            this.spaces.put(named, new Hx(named.name()));
        }
    }

    public Hx getSrgb() {
        return this.spaces.get(ColorSpace.Named.SRGB);
    }

    public Hx getAces() {
        return this.spaces.get(ColorSpace.Named.ACES);
    }

    public Hx getAcescg() {
        return this.spaces.get(ColorSpace.Named.ACESCG);
    }

    public Hx getAdobeRgb() {
        return this.spaces.get(ColorSpace.Named.ADOBE_RGB);
    }

    public Hx getBt2020() {
        return this.spaces.get(ColorSpace.Named.BT2020);
    }

    public Hx getBt709() {
        return this.spaces.get(ColorSpace.Named.BT709);
    }

    public Hx getCieLab() {
        return this.spaces.get(ColorSpace.Named.CIE_LAB);
    }

    public Hx getCieXyz() {
        return this.spaces.get(ColorSpace.Named.CIE_XYZ);
    }

    public Hx getDciP3() {
        return this.spaces.get(ColorSpace.Named.DCI_P3);
    }

    public Hx getDisplayP3() {
        return this.spaces.get(ColorSpace.Named.DISPLAY_P3);
    }

    public Hx getExtendedSrgb() {
        return this.spaces.get(ColorSpace.Named.EXTENDED_SRGB);
    }

    public Hx getLinearExtendedSrgb() {
        return this.spaces.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
    }

    public Hx getLinearSrgb() {
        return this.spaces.get(ColorSpace.Named.LINEAR_SRGB);
    }

    public Hx getNtsc1953() {
        return this.spaces.get(ColorSpace.Named.NTSC_1953);
    }

    public Hx getProPhotoRgb() {
        return this.spaces.get(ColorSpace.Named.PRO_PHOTO_RGB);
    }

    public Hx getSmpteC() {
        return this.spaces.get(ColorSpace.Named.SMPTE_C);
    }
}
