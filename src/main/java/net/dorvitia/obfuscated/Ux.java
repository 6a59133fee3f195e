package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

public abstract class Ux {
    public static ColorSpace a(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters function) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, function);
    }
}
