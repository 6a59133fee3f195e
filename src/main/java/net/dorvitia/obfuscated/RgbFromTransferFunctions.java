/*
 * Builds an Android ColorSpace.Rgb from a name, primaries, white point, the two transfer functions
 * and the component range min to max.
 */
package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public abstract class RgbFromTransferFunctions {
    public static ColorSpace create(String name, float[] primaries, float[] whitePoint, DoubleUnaryOperator oetf, DoubleUnaryOperator eotf, float min, float max) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
    }
}
