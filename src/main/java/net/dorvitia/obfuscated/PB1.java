package net.dorvitia.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * An RGB colour space: white point, transfer parameters (or null), primaries, the two transfer
 * functions, and the minimum and maximum value of a component.
 */
public abstract class PB1 extends ComposeColorSpace {
    public PB1(String name) {
        super(name);
    }

    public abstract W F();

    public abstract P82 D();

    public abstract float[] C();

    public abstract Function1 z();

    public abstract Function1 v();

    public abstract float d(int component);

    public abstract float c(int component);
}
