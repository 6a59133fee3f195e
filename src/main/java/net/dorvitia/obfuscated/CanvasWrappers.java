package net.dorvitia.obfuscated;

/**
 * Hands out a DrawTransform whose calls all reach the canvas returned by canvas.getCanvas() at
 * the moment of each call, not a copy taken once.
 */
public abstract class CanvasWrappers {

    static public final DrawTransform wrap(DrawContext canvas) {
        return createWrapper(canvas);
    }

    static private final DrawTransform createWrapper(DrawContext canvas) {
        return new DrawTransform() {
            @Override
            public void clipRect(float x, float y, float dx, float dy, int mode) {
                canvas.getCanvas().clipRect(x, y, dx, dy, mode);
            }

            @Override
            public void translate(float x, float y) {
                canvas.getCanvas().translate(x, y);
            }

            @Override
            public void clipPath(ClipPath path, int clipOp) {
                canvas.getCanvas().clipPath(path, clipOp);
            }

            @Override
            public void scale(float x, float y, long size) {
                DrawCanvas canvas2 = canvas.getCanvas();
                // size holds width bits in the upper 32 bits and height bits in the lower 32. The
                // second translate passes the exact negatives, so scale runs between an offset and
                // its reverse.
                canvas2.translate(Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (size & 4294967295L)));
                canvas2.scale(x, y);
                canvas2.translate(-Float.intBitsToFloat((int) (size >> 32)), -Float.intBitsToFloat((int) (size & 4294967295L)));
            }

            @Override
            public void inset(float x, float y, float dx, float dy) {
                DrawCanvas canvas2 = canvas.getCanvas();
                // Width left after the offset. With a current width of 100, x = 10 and dx = 5,
                // this gives 85.
                float width = Float.intBitsToFloat((int) (this.currentBounds() >> 32)) - (dx + x);
                float height = Float.intBitsToFloat((int) (this.currentBounds() & 4294967295L)) - (dy + y);
                long widthBits = Float.floatToRawIntBits(width);
                // Width in the upper 32 bits, height in the lower 32 bits
                long bounds = LongPacker.pack(Float.floatToRawIntBits(height) & 4294967295L | widthBits << 32);
                boolean valid = Float.intBitsToFloat((int) (bounds >> 32)) >= 0.0f
                        && Float.intBitsToFloat((int) (bounds & 4294967295L)) >= 0.0f;
                // A negative half throws an IllegalArgumentException with the message.
                if (!valid) {
                    ArgumentChecks.throwIllegalArgumentException("Width and height must be greater than or equal to zero");
                }
                canvas.setSize(bounds);
                canvas2.translate(x, y);
            }

            @Override
            public void transform(float[] matrix) {
                canvas.getCanvas().concat(matrix);
            }

            // Read again on every call, so both halves above come from separate reads.
            public long currentBounds() {
                return canvas.getSize();
            }
        };
    }
}
