package net.dorvitia.obfuscated;

/**
 * Canvas: clip a rectangle with a clip mode, translate, clip a path with a clip mode, scale,
 * and concatenate a 4x4 matrix.
 */
public interface DrawCanvas {
    void clipRect(float left, float top, float right, float bottom, int clipOp);

    void translate(float dx, float dy);

    void clipPath(ClipPath path, int clipOp);

    void scale(float sx, float sy);

    void concat(float[] matrix);
}
