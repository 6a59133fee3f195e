/*
 * Builds Android's ColorSpace.Rgb.TransferParameters from the seven coefficients a to g, passed in
 * that order.
 */
package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

public abstract class TransferParametersFactory {
    public static ColorSpace.Rgb.TransferParameters create(double a, double b, double c, double d, double e, double f, double g) {
        return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
    }
}
