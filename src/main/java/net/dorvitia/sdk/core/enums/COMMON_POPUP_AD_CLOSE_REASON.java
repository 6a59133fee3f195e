/*
 * Enum of reasons a popup ad was closed, each with a power-of-two index and a string form.
 * getReasonEnum turns a received int back into a constant.
 */
package net.dorvitia.sdk.core.enums;

/**
 * 팝업 광고 닫힘 이유 enum value
 *
 */
public enum COMMON_POPUP_AD_CLOSE_REASON {
    UNKNOWN(0, "UNKNOWN"),
    PRIMARY_BUTTON(1, "PRIMARY_BUTTON"),
    SECONDARY_BUTTON(2, "SECONDARY_BUTTON"),
    OUTSIDE_TOUCH(4, "OUTSIDE_TOUCH"),
    BACK_PRESS(8, "BACK_PRESS"),
    TODAY_DISMISS(16, "TODAY_DISMISS"),
    AMBIGUOUS_CANCEL(32, "AMBIGUOUS_CANCEL");

    private int idx;
    private String closeReasonTypeString;

    COMMON_POPUP_AD_CLOSE_REASON(int idx, String type) {
        this.idx = idx;
        this.closeReasonTypeString = type;
    }

    /**
     * Compares the argument with each constant's index in turn and returns UNKNOWN on no match. A
     * combined value such as 3 (1 | 2) is not split into PRIMARY_BUTTON and SECONDARY_BUTTON but
     * yields UNKNOWN, so callers must pass exactly one index.
     */
    public static COMMON_POPUP_AD_CLOSE_REASON getReasonEnum(int idx) {
        return idx == UNKNOWN.getIdx() ? UNKNOWN
                : idx == PRIMARY_BUTTON.getIdx() ? PRIMARY_BUTTON
                : idx == SECONDARY_BUTTON.getIdx() ? SECONDARY_BUTTON
                : idx == OUTSIDE_TOUCH.getIdx() ? OUTSIDE_TOUCH
                : idx == BACK_PRESS.getIdx() ? BACK_PRESS
                : idx == TODAY_DISMISS.getIdx() ? TODAY_DISMISS
                : idx == AMBIGUOUS_CANCEL.getIdx() ? AMBIGUOUS_CANCEL
                : UNKNOWN;
    }

    public String getCloseReasonTypeString() {
        return closeReasonTypeString;
    }

    public int getIdx() {
        return idx;
    }
}
