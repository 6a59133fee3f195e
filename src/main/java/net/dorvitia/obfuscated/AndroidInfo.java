/*
 * Holds the Android device details sent with a request. The fields start null, except two:
 * manufacturer is read from Build, and optoutAdid is copied from the shared AdvertisingIdProvider
 * when the object is built.
 */
package net.dorvitia.obfuscated;

import android.os.Build;

/** The Android part of a request's os. */
public final class AndroidInfo {
    public String androidId;
    public String manufacturer = Build.MANUFACTURER;
    public String appSetId;
    public Integer deviceGpsVersion;
    public Integer packagedGpsVersion;
    public Boolean adIdCheckDisabled;
    public Boolean legacyIdFallbackAllowed;
    /**
     * This is read once, at construction, so a later setOptedOut call does not change an instance
     * that already exists.
     */
    public Boolean optoutAdid = AdvertisingIdProvider.INSTANCE.isOptedOut();
    public String installer;
    public String packageSignature;
    public Integer screenLayoutSize;
    public Long availableDisk;
    public Long totalDisk;
    public Integer targetSdk;
    public Integer minSdk;
    public Boolean adUnitThemeChanged;
    public Boolean webThemeChanged;
}
