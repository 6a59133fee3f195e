package net.dorvitia.obfuscated;

/**
 * Drawing context: the current canvas and its size, packed as width bits over height bits.
 */
public interface DrawContext {
    DrawCanvas getCanvas();

    long getSize();

    void setSize(long size);
}
