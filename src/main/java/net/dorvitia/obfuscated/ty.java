package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

import java.util.EnumMap;

/**
 * The named colour spaces, one instance each, named as android.graphics.ColorSpace.Named names
 * them.
 */
public final class ty {
    public static final ty a = new ty();

    private final EnumMap<ColorSpace.Named, ComposeColorSpace> spaces = new EnumMap<>(ColorSpace.Named.class);

    private ty() {
        for (ColorSpace.Named named : ColorSpace.Named.values()) {
            this.spaces.put(named, new ComposeColorSpace(named.name()));
        }
    }

    public ComposeColorSpace G() {
        return this.spaces.get(ColorSpace.Named.SRGB);
    }

    public ComposeColorSpace m() {
        return this.spaces.get(ColorSpace.Named.ACES);
    }

    public ComposeColorSpace n() {
        return this.spaces.get(ColorSpace.Named.ACESCG);
    }

    public ComposeColorSpace o() {
        return this.spaces.get(ColorSpace.Named.ADOBE_RGB);
    }

    public ComposeColorSpace p() {
        return this.spaces.get(ColorSpace.Named.BT2020);
    }

    public ComposeColorSpace s() {
        return this.spaces.get(ColorSpace.Named.BT709);
    }

    public ComposeColorSpace t() {
        return this.spaces.get(ColorSpace.Named.CIE_LAB);
    }

    public ComposeColorSpace u() {
        return this.spaces.get(ColorSpace.Named.CIE_XYZ);
    }

    public ComposeColorSpace w() {
        return this.spaces.get(ColorSpace.Named.DCI_P3);
    }

    public ComposeColorSpace x() {
        return this.spaces.get(ColorSpace.Named.DISPLAY_P3);
    }

    public ComposeColorSpace y() {
        return this.spaces.get(ColorSpace.Named.EXTENDED_SRGB);
    }

    public ComposeColorSpace z() {
        return this.spaces.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
    }

    public ComposeColorSpace A() {
        return this.spaces.get(ColorSpace.Named.LINEAR_SRGB);
    }

    public ComposeColorSpace B() {
        return this.spaces.get(ColorSpace.Named.NTSC_1953);
    }

    public ComposeColorSpace E() {
        return this.spaces.get(ColorSpace.Named.PRO_PHOTO_RGB);
    }

    public ComposeColorSpace F() {
        return this.spaces.get(ColorSpace.Named.SMPTE_C);
    }
}
