package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

import java.util.EnumMap;

/**
 * The named colour spaces, one instance each, named as android.graphics.ColorSpace.Named names
 * them.
 */
public final class ty {
    public static final ty a = new ty();

    private final EnumMap<ColorSpace.Named, Hx> spaces = new EnumMap<>(ColorSpace.Named.class);

    private ty() {
        for (ColorSpace.Named named : ColorSpace.Named.values()) {
            this.spaces.put(named, new Hx(named.name()));
        }
    }

    public Hx G() {
        return this.spaces.get(ColorSpace.Named.SRGB);
    }

    public Hx m() {
        return this.spaces.get(ColorSpace.Named.ACES);
    }

    public Hx n() {
        return this.spaces.get(ColorSpace.Named.ACESCG);
    }

    public Hx o() {
        return this.spaces.get(ColorSpace.Named.ADOBE_RGB);
    }

    public Hx p() {
        return this.spaces.get(ColorSpace.Named.BT2020);
    }

    public Hx s() {
        return this.spaces.get(ColorSpace.Named.BT709);
    }

    public Hx t() {
        return this.spaces.get(ColorSpace.Named.CIE_LAB);
    }

    public Hx u() {
        return this.spaces.get(ColorSpace.Named.CIE_XYZ);
    }

    public Hx w() {
        return this.spaces.get(ColorSpace.Named.DCI_P3);
    }

    public Hx x() {
        return this.spaces.get(ColorSpace.Named.DISPLAY_P3);
    }

    public Hx y() {
        return this.spaces.get(ColorSpace.Named.EXTENDED_SRGB);
    }

    public Hx z() {
        return this.spaces.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
    }

    public Hx A() {
        return this.spaces.get(ColorSpace.Named.LINEAR_SRGB);
    }

    public Hx B() {
        return this.spaces.get(ColorSpace.Named.NTSC_1953);
    }

    public Hx E() {
        return this.spaces.get(ColorSpace.Named.PRO_PHOTO_RGB);
    }

    public Hx F() {
        return this.spaces.get(ColorSpace.Named.SMPTE_C);
    }
}
