package net.dorvitia.obfuscated;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * A ScaleStrategy that writes the placement into a matrix, given the parent rectangle, the child
 * size, the focus point and the scale that fits each axis.
 */
public abstract class AbstractScaleStrategy implements ScaleStrategy {
    public abstract void applyMatrix(Matrix matrix, Rect rect, int childWidth, int childHeight, float focusX, float focusY, float scaleX, float scaleY);
}
