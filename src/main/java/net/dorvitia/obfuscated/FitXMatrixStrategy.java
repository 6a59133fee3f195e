/*
 * Scale strategy that scales a child uniformly by the horizontal factor, pins it to the rect's
 * left edge and centres it vertically. The vertical factor and focus point are not used.
 */
package net.dorvitia.obfuscated;

import android.graphics.Matrix;
import android.graphics.Rect;

class FitXMatrixStrategy extends AbstractScaleStrategy {
    public static final ScaleStrategy instance = new FitXMatrixStrategy();

    private FitXMatrixStrategy() {
    }

    @Override
    public void applyMatrix(Matrix matrix, Rect rect, int childWidth, int childHeight, float focusX, float focusY, float scaleX, float scaleY) {
        float left = rect.left;
        // Centre vertically after scaling by the horizontal factor
        float top = rect.top + ((rect.height() - (childHeight * scaleX)) * 0.5f);
        matrix.setScale(scaleX, scaleX);
        // Offsets are rounded by adding 0.5 and truncating, e.g. left 10.4 becomes 10 and top 20.6
        // becomes 21.
        matrix.postTranslate((int) (left + 0.5f), (int) (top + 0.5f));
    }

    @Override
    public String toString() {
        return "fit_x";
    }
}
