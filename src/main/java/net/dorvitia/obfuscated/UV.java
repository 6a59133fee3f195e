package net.dorvitia.obfuscated;

/**
 * Drawing context: the current canvas and its size, packed as width bits over height bits.
 */
public interface UV {
    DrawCanvas e();

    long b();

    void f(long size);
}
