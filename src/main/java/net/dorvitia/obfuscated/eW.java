package net.dorvitia.obfuscated;

/**
 * Transform calls on a drawing: clip a rectangle with a clip mode, translate, clip a path with a
 * clip mode, rotate around a pivot by a packed size, inset, and concatenate a 4x4 matrix.
 */
public interface eW {
    void a(float left, float top, float right, float bottom, int clipOp);

    void b(float dx, float dy);

    void c(xa1 path, int clipOp);

    void d(float degrees, float pivot, long size);

    void f(float left, float top, float right, float bottom);

    void g(float[] matrix);
}
