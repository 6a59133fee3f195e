// Stand-in for the Tapjoy offerwall SDK (ad service, not served): the user's spending segment.
package com.tapjoy;

public enum TJSegment {
    NON_PAYER(0), PAYER(1), VIP(2), UNKNOWN(-1);

    private final int value;

    TJSegment(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** UNKNOWN for any other value. */
    public static TJSegment fromValue(int value) {
        for (TJSegment segment : values()) {
            if (segment.value == value) {
                return segment;
            }
        }
        return UNKNOWN;
    }
}
