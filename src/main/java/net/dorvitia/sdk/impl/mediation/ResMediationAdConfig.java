/*
 * Holds the per-placement mediation response (reload and timeout intervals, a debug flag and an
 * ordered list of network entries) on top of the request fields it inherits, and persists it
 * through Preference under keys scoped by placement uid. writeToPreference stores the scalar
 * values under separate keys and packs every mediation entry into one delimited string.
 * readFromPreference reads the same keys back and unpacks that string, so the two formats must
 * stay in step. copy seeds the inherited request fields from another config and leaves the
 * response values untouched.
 */
package net.dorvitia.sdk.impl.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.mediation.ads.DORVITIA_RESULT_CODE;

public class ResMediationAdConfig extends ReqMediationAdConfig {
	@SerializedName("ad_reload_sec")
	@Expose
	private long   ad_reload_sec;
	@SerializedName("config_reload_sec")
	@Expose
	private long   config_reload_sec;
	@SerializedName("timeout_sec")
	@Expose
	private long   timeout_sec;
	@SerializedName("enable_debug")
	@Expose
	private String enable_debug;
	/**
	 * Not filled from JSON; it only caches the last result computed by isDebugMode().
	 */
	private boolean isDebugMode;
	@SerializedName("mediations")
	@Expose
	private List<ResMediation> mediations;

	public void readFromPreference(Context context) {
		super.readFromPreference(context);
		// Runs after the superclass read, so the scoped keys use whatever placement uid is held
		// once that read finishes.
		this.readScopedFromPreference(context, this.getPlacementUid());
	}

	public void readFromPreference(Context context, String placementUid) {
		super.readFromPreference(context);
		// The given placementUid scopes the keys and is then stored as this config's placement
		// uid.
		this.readScopedFromPreference(context, placementUid);
	}

	private void readScopedFromPreference(Context context, String placementUid) {
		this.ad_reload_sec = Preference.getLong(context, Preference.keyForPlacement("ad_reload_sec", placementUid));
		this.config_reload_sec = Preference.getLong(context, Preference.keyForPlacement("config_reload_sec", placementUid));
		this.timeout_sec = Preference.getLong(context, Preference.keyForPlacement("timeout_sec", placementUid));
		this.enable_debug = Preference.getString(context, Preference.keyForPlacement("enable_debug", placementUid));
		this.setPlacementUid(placementUid);
		// Always replaced with a fresh list, so a missing or empty stored string yields an empty
		// list rather than null.
		this.mediations = new ArrayList<>();
		String serialized = Preference.getString(context, Preference.keyForPlacement("mediations", placementUid));
		if (serialized != null && !serialized.isEmpty()) {
			// entries are stored as "[type:network:ad_unit:extension2:extension1]||"
			String[] entries = serialized.split("\\|\\|");
			for(String str : entries) {
				try {
					// Trailing empty fields are dropped by split: "[t:n:u:x:]" gives four parts,
					// so extension2 is "x" and extension1 stays null, while "[t:n:u::]" gives
					// three parts and no extension at all. Values round-trip only if they contain
					// no colon, bracket or "||".
					String[] parts = str.replace("[", "").replace("]", "").split(":");
					ResMediation mediation = new ResMediation();
					mediation.setType(parts[0]);
					mediation.setNetwork(parts[1]);
					mediation.setAd_unit(parts[2]);
					if (parts.length > 3) {
						ResExtension extension = new ResExtension();
						extension.setExtension2(parts[3]);
						if (parts.length > 4) {
							extension.setExtension1(parts[4]);
						}
						mediation.setExtension(extension);
					}
					// An entry with fewer than three parts throws before this add, so it is logged
					// and skipped while the remaining entries still load.
					this.mediations.add(mediation);
				} catch (Exception e) {
					LogUtils.w(DORVITIA_RESULT_CODE.INTERNAL_ERROR.getMessage());
					LogUtils.d(e.getMessage());
				}
			}
		}
	}

	/**
	 * Copies the eight request fields from any ReqMediationAdConfig.
	 */
	public void copy(ReqMediationAdConfig config) {
		super.setPublisherUid(config.getPublisherUid());
		super.setPlacementUid(config.getPlacementUid());
		super.setAid(config.getAid());
		super.setOs_type(config.getOs_type());
		super.setOs_version(config.getOs_version());
		super.setApp_bundle(config.getApp_bundle());
		super.setApp_version(config.getApp_version());
		super.setSdk_version(config.getSdk_version());
	}

	public long getAd_reload_sec() {
		return this.ad_reload_sec;
	}

	public long getConfig_reload_sec() {
		return this.config_reload_sec;
	}

	public String getEnable_debug() {
		return this.enable_debug;
	}

	public List<ResMediation> getMediations() {
		return this.mediations;
	}

	public long getTimeout_sec() {
		return this.timeout_sec;
	}

	public boolean isDebugMode() {
		// Accepts "true" or "Y" in any case; the result is stored into isDebugMode on each call,
		// so a value set by setDebugMode lasts only until the next call.
		return this.isDebugMode = this.getEnable_debug() != null && !this.getEnable_debug().isEmpty() && (this.getEnable_debug().equalsIgnoreCase("true") || this.getEnable_debug().equalsIgnoreCase("Y"));
	}

	public void setAd_reload_sec(long ad_reload_sec) {
		this.ad_reload_sec = ad_reload_sec;
	}

	public void setConfig_reload_sec(long config_reload_sec) {
		this.config_reload_sec = config_reload_sec;
	}

	public void setDebugMode(boolean debugMode) {
		this.isDebugMode = debugMode;
	}

	public void setEnable_debug(String enable_debug) {
		this.enable_debug = enable_debug;
	}

	public void setMediations(List<ResMediation> mediations) {
		this.mediations = mediations;
	}

	public void setTimeout_sec(long timeout_sec) {
		this.timeout_sec = timeout_sec;
	}

	public String toString() {
		// Calling isDebugMode() here also refreshes the cached flag.
		return "ResMediationAdConfig(super=" + super.toString() + ", ad_reload_sec=" + this.getAd_reload_sec() + ", config_reload_sec=" + this.getConfig_reload_sec() + ", timeout_sec=" + this.getTimeout_sec() + ", enable_debug=" + this.getEnable_debug() + ", isDebugMode=" + this.isDebugMode() + ", mediations=" + this.getMediations() + ")";
	}

	public void writeToPreference(Context context) {
		super.writeToPreference(context);
		Preference.setLong(context, Preference.keyForPlacement("ad_reload_sec", this.getPlacementUid()), this.getAd_reload_sec());
		Preference.setLong(context, Preference.keyForPlacement("config_reload_sec", this.getPlacementUid()), this.getConfig_reload_sec());
		Preference.setLong(context, Preference.keyForPlacement("timeout_sec", this.getPlacementUid()), this.getTimeout_sec());
		// A null or empty flag is not written, so an earlier stored value for this placement stays
		// in place.
		if (this.getEnable_debug() != null && !this.getEnable_debug().isEmpty()) {
			Preference.setString(context, Preference.keyForPlacement("enable_debug", this.getPlacementUid()), this.getEnable_debug());
		}
		StringBuilder builder = new StringBuilder();
		for(ResMediation resMediation : this.getMediations()) {
			builder.append("[");
			builder.append(resMediation.getType());
			builder.append(":");
			builder.append(resMediation.getNetwork());
			builder.append(":");
			builder.append(resMediation.getAd_unit());
			builder.append(":");
			ResExtension resExtension = resMediation.getExtension();
			// Order must match the reader, with extension2 before extension1. A missing extension,
			// or a missing value in it, writes an empty field.
			builder.append(resExtension != null && resExtension.getExtension2() != null ? resExtension.getExtension2() : "");
			builder.append(":");
			builder.append(resExtension != null && resExtension.getExtension1() != null ? resExtension.getExtension1() : "");
			builder.append("]||");
		}
		Preference.setString(context, Preference.keyForPlacement("mediations", this.getPlacementUid()), builder.toString());
	}
}
