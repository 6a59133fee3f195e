/*
 * Declares an encoder that reports which formats and source-option combinations it supports and
 * encodes an image source into an output stream.
 */
package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

import java.io.OutputStream;

public interface ImageEncoder {
    boolean canTranscode(ImageSource imageSource, RotationOptions rotationOptions, EncodeOptions encodeOptions);

    EncodeResult encode(ImageSource imageSource, OutputStream outputStream, RotationOptions rotationOptions, EncodeOptions encodeOptions, ImageFormat imageFormat, Integer num, ColorSpace colorSpace);

    String getName();

    boolean supportsFormat(ImageFormat imageFormat);
}
