/*
 * Gathers the app details for a request at construction: the id from AppConfig, the package name
 * from the SdkRuntime context and the version from AppVersion, leaving the other fields null.
 */
package net.dorvitia.obfuscated;

import android.content.Context;

/** The app part of a request. */
public final class AppInfo {
    public String id = AppConfig.INSTANCE.getAppId();
    public String unityAdsIdfi;
    public String auid;
    public String version;
    public String packageId;
    public String versionBuild;
    public String groupId;
    public String category;
    public final PublisherInfo publisher = new PublisherInfo();

    public AppInfo() {
        Context context = SdkRuntime.getInstance().getContext();
        // When the runtime has no context yet, packageId stays null instead of throwing.
        packageId = context == null ? null : context.getPackageName();
        CharSequence versionName = AppVersion.INSTANCE.getVersionName();
        // The version name comes back as a CharSequence, so it is turned into a String, and null
        // stays null.
        version = versionName == null ? null : versionName.toString();
    }
}
