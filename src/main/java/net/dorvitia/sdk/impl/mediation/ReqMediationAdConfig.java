/*
 * Holds the config request as a Gson bean: each field is marked @Expose and carries a snake_case
 * JSON name, so a Gson set to honor @Expose writes all eight under those names. readFromPreference
 * and writeToPreference use the same keys in the same order, so a request written and then read
 * back restores every field. The getters and setters do no checks. toString builds its text
 * through the getters.
 */
package net.dorvitia.sdk.impl.mediation;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.dorvitia.sdk.core.Preference;

/**
 * The config request sent to the mediation config server: publisher, placement, device and app.
 * Preferences keep the last request under keys of their own, not scoped by placement, so that a
 * read sets the placement uid that ResMediationAdConfig then scopes its values by.
 */
public class ReqMediationAdConfig {
	@SerializedName("publisher_uid")
	@Expose
	private String publisherUid;
	@SerializedName("placement_uid")
	@Expose
	private String placementUid;
	@SerializedName("aid")
	@Expose
	private String aid;
	@SerializedName("os_type")
	@Expose
	private String os_type;
	@SerializedName("os_version")
	@Expose
	private String os_version;
	@SerializedName("app_bundle")
	@Expose
	private String app_bundle;
	@SerializedName("app_version")
	@Expose
	private String app_version;
	@SerializedName("sdk_version")
	@Expose
	private String sdk_version;

	/**
	 * Overwrites every field with its stored value; whatever Preference.getString returns for a
	 * key never written is stored in the field as it is.
	 */
	public void readFromPreference(Context context) {
		this.publisherUid = Preference.getString(context, "publisher_uid");
		this.placementUid = Preference.getString(context, "placement_uid");
		this.aid = Preference.getString(context, "aid");
		this.os_type = Preference.getString(context, "os_type");
		this.os_version = Preference.getString(context, "os_version");
		this.app_bundle = Preference.getString(context, "app_bundle");
		this.app_version = Preference.getString(context, "app_version");
		this.sdk_version = Preference.getString(context, "sdk_version");
	}

	/**
	 * Writes under the same keys that readFromPreference reads, so a key must be renamed in both
	 * methods together; each write replaces the stored placement uid of the previous request.
	 */
	public void writeToPreference(Context context) {
		Preference.setString(context, "publisher_uid", this.publisherUid);
		Preference.setString(context, "placement_uid", this.placementUid);
		Preference.setString(context, "aid", this.aid);
		Preference.setString(context, "os_type", this.os_type);
		Preference.setString(context, "os_version", this.os_version);
		Preference.setString(context, "app_bundle", this.app_bundle);
		Preference.setString(context, "app_version", this.app_version);
		Preference.setString(context, "sdk_version", this.sdk_version);
	}

	public String getPublisherUid() {
		return publisherUid;
	}

	public String getPlacementUid() {
		return placementUid;
	}

	public String getAid() {
		return aid;
	}

	public String getOs_type() {
		return os_type;
	}

	public String getOs_version() {
		return os_version;
	}

	public String getApp_bundle() {
		return app_bundle;
	}

	public String getApp_version() {
		return app_version;
	}

	public String getSdk_version() {
		return sdk_version;
	}

	public void setPublisherUid(String publisherUid) {
		this.publisherUid = publisherUid;
	}

	public void setPlacementUid(String placementUid) {
		this.placementUid = placementUid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setOs_type(String os_type) {
		this.os_type = os_type;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public void setApp_bundle(String app_bundle) {
		this.app_bundle = app_bundle;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}

	/**
	 * Lists all eight fields through their getters, so a new field must be added here as well as
	 * to both preference methods.
	 */
	public String toString() {
		return "ReqMediationAdConfig(publisherUid=" + this.getPublisherUid() + ", placementUid=" + this.getPlacementUid() + ", aid=" + this.getAid() + ", os_type=" + this.getOs_type() + ", os_version=" + this.getOs_version() + ", app_bundle=" + this.getApp_bundle() + ", app_version=" + this.getApp_version() + ", sdk_version=" + this.getSdk_version() + ")";
	}
}
