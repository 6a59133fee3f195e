package net.dorvitia.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * An RGB colour space: white point, transfer parameters (or null), primaries, the two transfer
 * functions, and the minimum and maximum value of a component.
 */
public abstract class RgbColorSpace extends ComposeColorSpace {
    public RgbColorSpace(String name) {
        super(name);
    }

    public abstract WhitePoint getWhitePoint();

    public abstract TransferParameters getTransferParameters();

    public abstract float[] getPrimaries();

    public abstract Function1 getOetf();

    public abstract Function1 getEotf();

    public abstract float getMinValue(int component);

    public abstract float getMaxValue(int component);
}
