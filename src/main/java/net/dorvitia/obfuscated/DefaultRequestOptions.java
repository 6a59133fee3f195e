package net.dorvitia.obfuscated;

/**
 * The options a request takes where it sets none itself, in the constructor's order.
 */
public final class DefaultRequestOptions {
    private final Object[] options;

    /**
     * Bit i of mask leaves argument i at its default: null, or false for the two booleans.
     */
    public DefaultRequestOptions(Object o0, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, boolean b7, boolean b8, Object o9, Object o10, Object o11, Object o12, Object o13, Object o14, int mask, Object marker) {
        Object[] given = {o0, o1, o2, o3, o4, o5, o6, b7, b8, o9, o10, o11, o12, o13, o14};
        for (int i = 0; i < given.length; i++) {
            if ((mask & (1 << i)) != 0) {
                given[i] = i == 7 || i == 8 ? Boolean.FALSE : null;
            }
        }
        this.options = given;
    }
}
