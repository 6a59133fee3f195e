/*
 * Keeps one ComposeColorSpace for each ColorSpace.Named constant. All of them are built eagerly
 * when the shared instance is created, and each getter looks its own constant up in the map, so
 * repeated calls return the same object.
 */
package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

import java.util.EnumMap;

/**
 * The named colour spaces, one instance each, named as android.graphics.ColorSpace.Named names
 * them.
 */
public final class ColorSpaces {
    public static final ColorSpaces INSTANCE = new ColorSpaces();

    /**
     * Keyed by the platform enum, so every constant has exactly one entry once the constructor has
     * run.
     */
    private final EnumMap<ColorSpace.Named, ComposeColorSpace> spaces = new EnumMap<>(ColorSpace.Named.class);

    /**
     * The constructor is private, so INSTANCE is the only place these objects are made.
     */
    private ColorSpaces() {
        // values() covers whatever constants the running platform defines, so constants that no
        // getter here exposes still get entries. ColorSpace.Named itself exists only from API
        // level 26.
        for (ColorSpace.Named named : ColorSpace.Named.values()) {
            // Each space takes its constant's name(); for example, SRGB gives "SRGB".
            this.spaces.put(named, new ComposeColorSpace(named.name()));
        }
    }

    public ComposeColorSpace getSrgb() {
        return this.spaces.get(ColorSpace.Named.SRGB);
    }

    public ComposeColorSpace getAces() {
        return this.spaces.get(ColorSpace.Named.ACES);
    }

    public ComposeColorSpace getAcescg() {
        return this.spaces.get(ColorSpace.Named.ACESCG);
    }

    public ComposeColorSpace getAdobeRgb() {
        return this.spaces.get(ColorSpace.Named.ADOBE_RGB);
    }

    public ComposeColorSpace getBt2020() {
        return this.spaces.get(ColorSpace.Named.BT2020);
    }

    public ComposeColorSpace getBt709() {
        return this.spaces.get(ColorSpace.Named.BT709);
    }

    public ComposeColorSpace getCieLab() {
        return this.spaces.get(ColorSpace.Named.CIE_LAB);
    }

    public ComposeColorSpace getCieXyz() {
        return this.spaces.get(ColorSpace.Named.CIE_XYZ);
    }

    public ComposeColorSpace getDciP3() {
        return this.spaces.get(ColorSpace.Named.DCI_P3);
    }

    public ComposeColorSpace getDisplayP3() {
        return this.spaces.get(ColorSpace.Named.DISPLAY_P3);
    }

    public ComposeColorSpace getExtendedSrgb() {
        return this.spaces.get(ColorSpace.Named.EXTENDED_SRGB);
    }

    public ComposeColorSpace getLinearExtendedSrgb() {
        return this.spaces.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
    }

    public ComposeColorSpace getLinearSrgb() {
        return this.spaces.get(ColorSpace.Named.LINEAR_SRGB);
    }

    public ComposeColorSpace getNtsc1953() {
        return this.spaces.get(ColorSpace.Named.NTSC_1953);
    }

    public ComposeColorSpace getProPhotoRgb() {
        return this.spaces.get(ColorSpace.Named.PRO_PHOTO_RGB);
    }

    /**
     * Like every getter here, this only reads the map and never creates a new space.
     */
    public ComposeColorSpace getSmpteC() {
        return this.spaces.get(ColorSpace.Named.SMPTE_C);
    }
}
