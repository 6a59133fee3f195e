package net.dorvitia.obfuscated;

import android.content.Context;

/** The host app's version name, or null before connect or when the package has none. */
public final class AppVersion {
    public static final AppVersion INSTANCE = new AppVersion();

    public CharSequence getVersionName() {
        Context context = SdkRuntime.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
