package net.dorvitia.obfuscated;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Content that draws itself and reports its bounds.
 */
public interface DrawingContent extends Content {
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, DrawingOptions options);

    void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
