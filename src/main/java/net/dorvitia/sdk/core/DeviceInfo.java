/*
 * Gathers facts about the app and the device through plain setters, plus three static helpers that
 * ask Android about the emulator, the carrier and the network. toString turns the object into JSON
 * with Gson, which reads every field by reflection, including fields with no getter. Adding a
 * field therefore adds a JSON key, and renaming a field renames its key. writeToPreference stores
 * that JSON under one fixed key, so each call overwrites the previous copy.
 */
package net.dorvitia.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

/**
 * What init learns about the app and the device. The ad requests send its ids, os and app
 * fields; writeToPreference keeps the whole of it, as JSON, in the SDK's preferences.
 */
public class DeviceInfo {
    /**
     * The one key under which writeToPreference keeps the JSON; it goes through Preference, so it
     * lives in the same preferences file.
     */
    private static final String KEY_DEVICE_INFO = "dorvitia_device_info";

    private String appName;
    private String appVersion;
    private String packageName;
    private String storeUrl;
    private String manufacturer;
    private String model;
    private String os;
    private String osVersion;
    private String hwVersion;
    private String targetSdkVersion;
    private String telecomCarrier;
    private String networkConnectionInfo;
    private String language;
    private String density;
    private String ifa;
    private String ifv;
    /**
     * Primitive fields that were never set are written by Gson as false or 0, while string fields
     * left null are left out of the JSON, which is Gson's default.
     */
    private boolean emulator;
    private boolean doNotTrack;
    private boolean limitAdTracking;
    private boolean ifaMode;
    /**
     * Stored as given; nothing here checks units or range.
     */
    private int height;
    private int width;
    private int densityDpi;
    private int ifvScope;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs() {
        return os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public void setTargetSdkVersion(String targetSdkVersion) {
        this.targetSdkVersion = targetSdkVersion;
    }

    public void setTelecomCarrier(String telecomCarrier) {
        this.telecomCarrier = telecomCarrier;
    }

    public void setNetworkConnectionInfo(String networkConnectionInfo) {
        this.networkConnectionInfo = networkConnectionInfo;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }

    public String getIfa() {
        return ifa;
    }

    public void setIfv(String ifv) {
        this.ifv = ifv;
    }

    public String getIfv() {
        return ifv;
    }

    public void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }

    public void setDoNotTrack(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public void setLimitAdTracking(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }

    public void setIfaMode(boolean ifaMode) {
        this.ifaMode = ifaMode;
    }

    public boolean isIfaMode() {
        return ifaMode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public void setIfvScope(int ifvScope) {
        this.ifvScope = ifvScope;
    }

    /**
     * True on the usual emulator builds, told apart by their build fingerprint, model or hardware.
     */
    public static boolean isEmulator(Context context) {
        // Each test stands alone; for example a device whose hardware is "ranchu" counts as an
        // emulator whatever its fingerprint and model are.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }

    public static String getTelecomCarrier(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name that the telephony service reports for the current network.
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * Type name of the active network, such as "WIFI" or "MOBILE"; "NONE" when offline.
     */
    public static String getNetworkConnectionInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which becomes "NONE".
        return networkInfo == null ? "NONE" : networkInfo.getTypeName();
    }

    public void writeToPreference(Context context) {
        // Writes the JSON from toString, so it captures the fields as they are at the moment of
        // the call.
        Preference.setString(context, KEY_DEVICE_INFO, toString());
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
