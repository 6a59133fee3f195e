/*
 * Describes one mediation network entry: its type, network, ad unit and an optional nested
 * ResExtension, mapped by Gson from the matching JSON keys.
 */
package net.dorvitia.sdk.impl.mediation;

import com.google.gson.annotations.SerializedName;

public class ResMediation {
	@SerializedName("type")
	private String type;
	@SerializedName("network")
	private String network;
	@SerializedName("ad_unit")
	private String ad_unit;
	@SerializedName("extension")
	private ResExtension extension;

	public String getAd_unit() {
		return ad_unit;
	}

	public ResExtension getExtension() {
		return extension;
	}

	public String getNetwork() {
		return network;
	}

	public String getType() {
		return type;
	}

	public void setAd_unit(String ad_unit) {
		this.ad_unit = ad_unit;
	}

	public void setExtension(ResExtension extension) {
		this.extension = extension;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String toString() {
		// The nested extension prints through ResExtension.toString, or as "null" when the entry
		// has none.
		return "ResMediation(type=" + this.getType() + ", network=" + this.getNetwork() + ", ad_unit=" + this.getAd_unit() + ", extension=" + this.getExtension() + ")";
	}
}
