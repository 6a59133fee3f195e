// Stand-in for the Tapjoy offerwall SDK (ad service, not served): a privacy answer (0 false, 1 true, 2 unknown).
package com.tapjoy;

public enum TJStatus {
    FALSE, TRUE, UNKNOWN;

    public int getValue() {
        return ordinal();
    }

    /** UNKNOWN for any other value. */
    public static TJStatus fromValue(int value) {
        return value == 0 ? FALSE : value == 1 ? TRUE : UNKNOWN;
    }
}
