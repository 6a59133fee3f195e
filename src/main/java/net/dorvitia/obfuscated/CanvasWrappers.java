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
                canvas.getCanvas().a(x, y, dx, dy, mode);
            }

            @Override
            public void translate(float x, float y) {
                canvas.getCanvas().b(x, y);
            }

            @Override
            public void clipPath(ClipPath paint, int restoreCount) {
                canvas.getCanvas().c(paint, restoreCount);
            }

            @Override
            public void scale(float x, float y, long size) {
                Js canvas2 = canvas.getCanvas();
                // size holds width bits in the upper 32 bits and height bits in the lower 32. The
                // second b call passes the exact negatives, so m runs between an offset and its
                // reverse.
                canvas2.b(Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (size & 4294967295L)));
                canvas2.m(x, y);
                canvas2.b(-Float.intBitsToFloat((int) (size >> 32)), -Float.intBitsToFloat((int) (size & 4294967295L)));
            }

            @Override
            public void inset(float x, float y, float dx, float dy) {
                Js canvas2 = canvas.getCanvas();
                DrawContext drawContext = canvas;
                // Width left after the offset. With a current width of 100, x = 10 and dx = 5,
                // this gives 85.
                float width = Float.intBitsToFloat((int) (this.currentBounds() >> 32)) - (dx + x);
                float height = Float.intBitsToFloat((int) (this.currentBounds() & 4294967295L)) - (dy + y);
                long widthBits = Float.floatToRawIntBits(width);
                // Width in the upper 32 bits, height in the lower 32 bits
                long bounds = LongPacker.pack(Float.floatToRawIntBits(height) & 4294967295L | widthBits << 32);
                boolean valid = Float.intBitsToFloat((int) (bounds >> 32)) >= 0.0f
                        && Float.intBitsToFloat((int) (bounds & 4294967295L)) >= 0.0f;
                // A negative half goes to Cv0.a with the message. setSize and b still run after it.
                if (!valid) {
                    Cv0.a("Width and height must be greater than or equal to zero");
                }
                drawContext.setSize(bounds);
                canvas2.b(x, y);
            }

            @Override
            public void transform(float[] matrix) {
                canvas.getCanvas().u(matrix);
            }

            // Read again on every call, so both halves above come from separate reads.
            public long currentBounds() {
                return canvas.getSize();
            }
        };
    }
}
