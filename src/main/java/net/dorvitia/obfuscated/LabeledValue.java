/*
 * Immutable ValueHolder that pairs a string label with an int count.
 */
package net.dorvitia.obfuscated;

public final class LabeledValue implements ValueHolder {
    public final String label;
    public final int count;

    public LabeledValue(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
