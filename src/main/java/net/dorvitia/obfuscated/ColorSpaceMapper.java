/*
 * Converts a ComposeColorSpace into an android.graphics.ColorSpace. Known spaces from
 * ColorSpaces.INSTANCE map straight to the matching ColorSpace.Named constant. Other inputs first
 * get an API 34 named lookup; RGB spaces are then rebuilt from their primaries, white point and
 * transfer data, and everything else becomes sRGB. The class keeps no state, and the two private
 * helpers adapt Kotlin functions to DoubleUnaryOperator for the function-based builder.
 */
package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;
import android.os.Build;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ColorSpaceMapper {
    /**
     * Single shared instance; the private constructor below prevents others, and toColorSpace is
     * static, so callers need not use it.
     */
    public static final ColorSpaceMapper INSTANCE = new ColorSpaceMapper();

    private ColorSpaceMapper() {
    }

    /**
     * Each branch tests the input with Intrinsics.areEqual against one entry of
     * ColorSpaces.INSTANCE, in this order, and the first match wins. Anything left over is built
     * from RgbColorSpace data or falls back to sRGB.
     */
    public static final ColorSpace toColorSpace(ComposeColorSpace colorSpace) {
        // Fetched once so every branch below compares against the same holder.
        ColorSpaces colorSpaces = ColorSpaces.INSTANCE;
        if (Intrinsics.areEqual(colorSpace, colorSpaces.getSrgb())) {
            return ColorSpace.get(ColorSpace.Named.SRGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getAces())) {
            return ColorSpace.get(ColorSpace.Named.ACES);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getAcescg())) {
            return ColorSpace.get(ColorSpace.Named.ACESCG);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getAdobeRgb())) {
            return ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getBt2020())) {
            return ColorSpace.get(ColorSpace.Named.BT2020);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getBt709())) {
            return ColorSpace.get(ColorSpace.Named.BT709);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getCieLab())) {
            return ColorSpace.get(ColorSpace.Named.CIE_LAB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getCieXyz())) {
            return ColorSpace.get(ColorSpace.Named.CIE_XYZ);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getDciP3())) {
            return ColorSpace.get(ColorSpace.Named.DCI_P3);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getDisplayP3())) {
            return ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getExtendedSrgb())) {
            return ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getLinearExtendedSrgb())) {
            return ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getLinearSrgb())) {
            return ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getNtsc1953())) {
            return ColorSpace.get(ColorSpace.Named.NTSC_1953);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getProPhotoRgb())) {
            return ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
        } else if (Intrinsics.areEqual(colorSpace, colorSpaces.getSmpteC())) {
            return ColorSpace.get(ColorSpace.Named.SMPTE_C);
        } else {
            // Reached only when none of the sixteen named spaces matched.
            ColorSpace androidColorSpace;

            // On API 34 and later NamedColorSpaces.find gets the first try. A null result falls
            // through to the RgbColorSpace path below.
            if (Build.VERSION.SDK_INT >= 34) {
                // A non-null match from NamedColorSpaces is returned as is, skipping the RGB
                // rebuild.
                androidColorSpace = NamedColorSpaces.find(colorSpace);
                if (androidColorSpace != null) {
                    return androidColorSpace;
                }
            }

            // Only RgbColorSpace instances can be rebuilt; any other unmatched type goes to the
            // sRGB fallback at the end.
            if (colorSpace instanceof RgbColorSpace) {
                RgbColorSpace rgbSpace = (RgbColorSpace) colorSpace;

                // toXyz gives the white point as an XYZ float array, passed as the whitePoint
                // argument to both builders below.
                final float[] whitePoint = rgbSpace.getWhitePoint().toXyz();
                TransferParameters nativeTransformParameters = rgbSpace.getTransferParameters();

                // Stays null when the space has no TransferParameters, and that null selects the
                // function-based builder in the else branch.
                ColorSpace.Rgb.TransferParameters transferParameters = null;

                if (nativeTransformParameters != null) {
                    TransferParametersMarker.mark();
                    // The seven coefficients are copied in order, a through g.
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

                // Parametric transfer curves use the parameter builder; otherwise the OETF and
                // EOTF functions are wrapped instead.
                if (transferParameters != null) {
                    RgbMarker.mark();
                    result =
                            RgbFromTransferParameters.create(
                                    colorSpace.getName(),
                                    rgbSpace.getPrimaries(),
                                    whitePoint,
                                    transferParameters);
                } else {
                    RgbMarker.mark();
                    String name = colorSpace.getName();
                    float[] primaries = rgbSpace.getPrimaries();
                    // getOetf feeds the forward operator and getEotf the inverse one, matching the
                    // argument order of the create call.
                    Function1 transfer = rgbSpace.getOetf();
                    // Each call boxes the double, runs the Kotlin function and unboxes the Number
                    // result through applyTransfer.
                    DoubleUnaryOperator transferOperator = (x) -> applyTransfer(transfer, x);
                    Function1 inverseTransfer = rgbSpace.getEotf();
                    // The last two arguments come from getMinValue(0) and getMaxValue(0).
                    result =
                            RgbFromTransferFunctions.create(
                                    name,
                                    primaries,
                                    whitePoint,
                                    transferOperator,
                                    (x) -> applyInverseTransfer(inverseTransfer, x),
                                    rgbSpace.getMinValue(0),
                                    rgbSpace.getMaxValue(0));
                }

                return result;
            } else {
                // Unmatched spaces that are not RgbColorSpace are returned as plain sRGB rather
                // than causing a failure.
                return ColorSpace.get(ColorSpace.Named.SRGB);
            }
        }
    }

    /**
     * Casts the function's Object result to Number; a non-Number result throws ClassCastException
     * and a null result throws NullPointerException.
     */
    private static final double applyTransfer(Function1 transform, double it) {
        return ((Number) transform.invoke(it)).doubleValue();
    }

    /**
     * Same adaptation as applyTransfer, used for the inverse (EOTF) direction.
     */
    private static final double applyInverseTransfer(Function1 inverseTransform, double it) {
        return ((Number) inverseTransform.invoke(it)).doubleValue();
    }
}
