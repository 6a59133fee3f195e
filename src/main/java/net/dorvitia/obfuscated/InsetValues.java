/*
 * An immutable value of four floats; the fields are final and set once, in the order the
 * constructor receives them.
 */
package net.dorvitia.obfuscated;

/**
 * Four inset fractions, in the order given.
 */
public final class InsetValues {
    public final float first;
    public final float second;
    public final float third;
    public final float fourth;

    public InsetValues(float first, float second, float third, float fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
