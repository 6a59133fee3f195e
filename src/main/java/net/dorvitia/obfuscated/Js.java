package net.dorvitia.obfuscated;

/**
 * Canvas: clip a rectangle with a clip mode, translate, clip a path with a clip mode, rotate,
 * and concatenate a 4x4 matrix.
 */
public interface Js {
    void a(float left, float top, float right, float bottom, int clipOp);

    void b(float dx, float dy);

    void c(ClipPath path, int clipOp);

    void m(float degrees, float pivot);

    void u(float[] matrix);
}
