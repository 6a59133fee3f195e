/*
 * Builds an Android ColorSpace.Rgb whose transfer functions are defined by the given parametric
 * transfer parameters.
 */
package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

public abstract class RgbFromTransferParameters {
    public static ColorSpace create(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters function) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, function);
    }
}
