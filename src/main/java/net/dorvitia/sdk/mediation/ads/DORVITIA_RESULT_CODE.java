/*
 * Pairs each result code with a message and looks codes up by number; the deprecated alias reuses
 * MEDIATION_NETWORK_SUCCESS's code and message.
 */
package net.dorvitia.sdk.mediation.ads;

public enum DORVITIA_RESULT_CODE {
	INTERNAL_SUCCESS(100, "Success!"),
	INTERNAL_ERROR(200, "Internal error occurred."),
	MEDIATION_NETWORK_ERROR(300, "Mediation network error occurred."),
	MEDIATION_NETWORK_SUCCESS(400, "success!"),
	@Deprecated
	MEDIATION_NETWORK_SUCCES(MEDIATION_NETWORK_SUCCESS.getCode(), MEDIATION_NETWORK_SUCCESS.getMessage())
	;

	private int code;
	private String message;

	DORVITIA_RESULT_CODE(int code, String message)    {
		this.code = code;
		this.message = message;
	}

	public static DORVITIA_RESULT_CODE getEnum(int code) {
		// Scans in declaration order, so 400 returns MEDIATION_NETWORK_SUCCESS, not the alias; an
		// unknown code returns null.
		for (DORVITIA_RESULT_CODE v : values()) {
			if (v.getCode() == code) return v;
		}
		return null;
	}

	public int getCode() {
		return this.code;
	}

	public String getMessage() {
		return message;
	}
}
