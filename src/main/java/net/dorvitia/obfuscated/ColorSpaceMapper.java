package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;
import android.os.Build;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ColorSpaceMapper {
    public static final ColorSpaceMapper INSTANCE = new ColorSpaceMapper();

    private ColorSpaceMapper() {
    }

    /**
     * Each branch tests the input with Intrinsics.areEqual against one entry of ty.a, in this order,
     * and the first match wins. Anything left over is built from PB1 data or falls back to sRGB.
     */
    public static final ColorSpace toColorSpace(ComposeColorSpace colorSpace) {
        ty colorSpaces = ty.a;
        if (Intrinsics.areEqual(colorSpace, colorSpaces.G())) {
            return ColorSpace.get(ColorSpace.Named.SRGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.m())) {
            return ColorSpace.get(ColorSpace.Named.ACES);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.n())) {
            return ColorSpace.get(ColorSpace.Named.ACESCG);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.o())) {
            return ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.p())) {
            return ColorSpace.get(ColorSpace.Named.BT2020);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.s())) {
            return ColorSpace.get(ColorSpace.Named.BT709);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.t())) {
            return ColorSpace.get(ColorSpace.Named.CIE_LAB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.u())) {
            return ColorSpace.get(ColorSpace.Named.CIE_XYZ);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.w())) {
            return ColorSpace.get(ColorSpace.Named.DCI_P3);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.x())) {
            return ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.y())) {
            return ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.z())) {
            return ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.A())) {
            return ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.B())) {
            return ColorSpace.get(ColorSpace.Named.NTSC_1953);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.E())) {
            return ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.F())) {
            return ColorSpace.get(ColorSpace.Named.SMPTE_C);
        } else {
            ColorSpace androidColorSpace;

            // On API 34 and later my.a gets the first try. A null result falls through to the PB1
            // path below.
            if (Build.VERSION.SDK_INT >= 34) {
                androidColorSpace = my.a(colorSpace);
                if (androidColorSpace != null) {
                    return androidColorSpace;
                }
            }

            // Any other unmatched color space maps to sRGB.
            if (colorSpace instanceof PB1) {
                PB1 rgbSpace = (PB1) colorSpace;

                final float[] rgbToXyz = rgbSpace.F().c();
                P82 nativeTransformParameters = rgbSpace.D();

                ColorSpace.Rgb.TransferParameters transferParameters = null;

                // Without native parameters, transferParameters stays null and the function-based
                // branch is taken.
                if (nativeTransformParameters != null) {
                    Zx.a();
                    transferParameters =
                            TransferParametersFactory.create(
                                    nativeTransformParameters.a(),
                                    nativeTransformParameters.b(),
                                    nativeTransformParameters.c(),
                                    nativeTransformParameters.d(),
                                    nativeTransformParameters.e(),
                                    nativeTransformParameters.f(),
                                    nativeTransformParameters.g());
                }

                ColorSpace result;

                // Uses the parametric form when parameters exist. Otherwise the Kotlin transfer
                // functions are wrapped as DoubleUnaryOperator.
                if (transferParameters != null) {
                    ay.a();
                    result =
                            Ux.a(
                                    colorSpace.getName(),
                                    rgbSpace.C(),
                                    rgbToXyz,
                                    transferParameters);
                } else {
                    ay.a();
                    String name = colorSpace.getName();
                    float[] primaries = rgbSpace.C();
                    Function1 transfer = rgbSpace.z();
                    DoubleUnaryOperator transferOperator = (x) -> applyTransfer(transfer, x);
                    Function1 inverseTransfer = rgbSpace.v();
                    // The last two arguments come from d(0) and c(0) on the PB1.
                    result =
                            Yx.a(
                                    name,
                                    primaries,
                                    rgbToXyz,
                                    transferOperator,
                                    (x) -> applyInverseTransfer(inverseTransfer, x),
                                    rgbSpace.d(0),
                                    rgbSpace.c(0));
                }

                return result;
            } else {
                return ColorSpace.get(ColorSpace.Named.SRGB);
            }
        }
    }

    /**
     * The argument is boxed for Function1 and the result unboxed through Number, so any Number
     * return works. A non-Number throws ClassCastException.
     */
    private static final double applyTransfer(Function1 transform, double it) {
        return ((Number) transform.invoke(it)).doubleValue();
    }

    private static final double applyInverseTransfer(Function1 inverseTransform, double it) {
        return ((Number) inverseTransform.invoke(it)).doubleValue();
    }
}
