/*
 * Holds the two optional extension strings of a mediation entry, filled by Gson from the JSON keys
 * extension1 and extension2 or set directly, and prints both, nulls included.
 */
package net.dorvitia.sdk.impl.mediation;

import com.google.gson.annotations.SerializedName;

public class ResExtension {
	@SerializedName("extension1")
	private String extension1;
	@SerializedName("extension2")
	private String extension2;

	public String getExtension1() {
		return extension1;
	}

	public String getExtension2() {
		return extension2;
	}

	public void setExtension1(String extension1) {
		this.extension1 = extension1;
	}

	public void setExtension2(String extension2) {
		this.extension2 = extension2;
	}

	public String toString() {
		return "ResExtension(extension1=" + this.getExtension1() + ", extension2=" + this.getExtension2() + ")";
	}
}
