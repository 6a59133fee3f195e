package net.dorvitia.obfuscated;

/**
 * Transform calls on a drawing: clip a rectangle with a clip mode, translate, clip a path with a
 * clip mode, scale around a packed pivot, inset, and concatenate a 4x4 matrix.
 */
public interface DrawTransform {
    void clipRect(float left, float top, float right, float bottom, int clipOp);

    void translate(float dx, float dy);

    void clipPath(ClipPath path, int clipOp);

    void scale(float scaleX, float scaleY, long pivot);

    void inset(float left, float top, float right, float bottom);

    void transform(float[] matrix);
}
