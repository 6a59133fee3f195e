/*
 * Lists the reasons a popup ad was closed, each with a single-flag index and a label, and converts
 * from the core COMMON_POPUP_AD_CLOSE_REASON or an index into these constants, falling back to
 * UNKNOWN.
 */
package net.dorvitia.sdk.mediation.ads;

import net.dorvitia.sdk.core.enums.COMMON_POPUP_AD_CLOSE_REASON;

public enum DORVITIA_POPUP_AD_CLOSE_REASON {
	UNKNOWN       (0, "UNKNOWN"),
	PRIMARY_BUTTON  (1, "PRIMARY_BUTTON"),
	SECONDARY_BUTTON  (2, "SECONDARY_BUTTON"),
	OUTSIDE_TOUCH(4, "OUTSIDE_TOUCH"),
	BACK_PRESS(8, "BACK_PRESS"),
	TODAY_DISMISS (16, "TODAY_DISMISS"),
	AMBIGUOUS_CANCEL (32, "AMBIGUOUS_CANCEL")
	;

	private int idx;
	private String closeReasonTypeString;

	DORVITIA_POPUP_AD_CLOSE_REASON(int idx, String closeReasonTypeString)    {
		this.idx = idx;
		this.closeReasonTypeString = closeReasonTypeString;
	}

	public static DORVITIA_POPUP_AD_CLOSE_REASON convertCoreExitPopupAdCloseReasonEnum(COMMON_POPUP_AD_CLOSE_REASON reason) {
		// Maps by matching constant name; a null reason throws NullPointerException from the
		// switch, and any other core constant becomes UNKNOWN.
		switch (reason) {
			case UNKNOWN:
				return DORVITIA_POPUP_AD_CLOSE_REASON.UNKNOWN;
			case PRIMARY_BUTTON:
				return DORVITIA_POPUP_AD_CLOSE_REASON.PRIMARY_BUTTON;
			case SECONDARY_BUTTON:
				return DORVITIA_POPUP_AD_CLOSE_REASON.SECONDARY_BUTTON;
			case OUTSIDE_TOUCH:
				return DORVITIA_POPUP_AD_CLOSE_REASON.OUTSIDE_TOUCH;
			case BACK_PRESS:
				return DORVITIA_POPUP_AD_CLOSE_REASON.BACK_PRESS;
			case TODAY_DISMISS:
				return DORVITIA_POPUP_AD_CLOSE_REASON.TODAY_DISMISS;
			case AMBIGUOUS_CANCEL:
				return DORVITIA_POPUP_AD_CLOSE_REASON.AMBIGUOUS_CANCEL;
			default:
				return DORVITIA_POPUP_AD_CLOSE_REASON.UNKNOWN;
		}
	}

	public static DORVITIA_POPUP_AD_CLOSE_REASON getReasonEnum(int idx) {
		// Matches exact values only, so a combined value such as 3 (PRIMARY_BUTTON's 1 plus
		// SECONDARY_BUTTON's 2) is not split into flags and returns UNKNOWN.
		DORVITIA_POPUP_AD_CLOSE_REASON rv = DORVITIA_POPUP_AD_CLOSE_REASON.UNKNOWN;
		if (idx == DORVITIA_POPUP_AD_CLOSE_REASON.UNKNOWN.getIdx()) {
			return DORVITIA_POPUP_AD_CLOSE_REASON.UNKNOWN;
		} else if (idx == DORVITIA_POPUP_AD_CLOSE_REASON.PRIMARY_BUTTON.getIdx()) {
			return DORVITIA_POPUP_AD_CLOSE_REASON.PRIMARY_BUTTON;
		} else if (idx == DORVITIA_POPUP_AD_CLOSE_REASON.SECONDARY_BUTTON.getIdx()) {
			return DORVITIA_POPUP_AD_CLOSE_REASON.SECONDARY_BUTTON;
		} else if (idx == DORVITIA_POPUP_AD_CLOSE_REASON.OUTSIDE_TOUCH.getIdx()) {
			return DORVITIA_POPUP_AD_CLOSE_REASON.OUTSIDE_TOUCH;
		} else if (idx == DORVITIA_POPUP_AD_CLOSE_REASON.BACK_PRESS.getIdx()) {
			return DORVITIA_POPUP_AD_CLOSE_REASON.BACK_PRESS;
		} else if (idx == DORVITIA_POPUP_AD_CLOSE_REASON.TODAY_DISMISS.getIdx()) {
			return DORVITIA_POPUP_AD_CLOSE_REASON.TODAY_DISMISS;
		} else if (idx == DORVITIA_POPUP_AD_CLOSE_REASON.AMBIGUOUS_CANCEL.getIdx()) {
			return DORVITIA_POPUP_AD_CLOSE_REASON.AMBIGUOUS_CANCEL;
		}

		return rv;
	}

	public String getCloseReasonTypeString() {
		return closeReasonTypeString;
	}

	public int getIdx() {
		return idx;
	}
}
