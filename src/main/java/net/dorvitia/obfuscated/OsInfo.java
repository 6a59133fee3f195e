/*
 * Captures operating-system details once, when the object is constructed: platform name, OS
 * release, default language, time-zone id, advertising id and tracking flag. Theme, store and
 * storeView stay null until assigned.
 */
package net.dorvitia.obfuscated;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/** The operating-system part of a request. */
public final class OsInfo {
    public String name = "android";
    public String version = Build.VERSION.RELEASE;
    public String languageCode = Locale.getDefault().getLanguage();
    public String timezone = TimeZone.getDefault().getID();
    public String theme;
    public String advertisingId = AdvertisingIdProvider.INSTANCE.getAdvertisingId();
    public Boolean adTrackingEnabled = AdvertisingIdProvider.INSTANCE.isAdTrackingEnabled();
    public String store;
    public String storeView;
    public final AndroidInfo androidInfo = new AndroidInfo();
}
