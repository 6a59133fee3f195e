package net.dorvitia.sdk.core.enums;

/**
 * Result codes used inside the SDK. The codes are those of DORVITIA_RESULT_CODE, which maps them
 * back for the app.
 */
public enum COMMON_RESULT_CODE {
	INTERNAL_SUCCESS(100, "Success!"),
	INTERNAL_ERROR(200, "Internal error occurred."),
	MEDIATION_NETWORK_ERROR(300, "Mediation network error occurred."),
	MEDIATION_NETWORK_SUCCESS(400, "success!");

	private final int code;
	private final String message;

	COMMON_RESULT_CODE(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return this.code;
	}

	public String getMessage() {
		return message;
	}
}
