/*
 * Holds the device fields of a request. name, type and managedDeviceId are filled when the object
 * is made, the other scalars stay null until set, and the geo, OS and carrier parts are always
 * present.
 */
package net.dorvitia.obfuscated;

import android.os.Build;

/** The device part of a request. */
public final class RequestDeviceInfo {
    public String name = Build.MODEL;
    public String type = "phone";
    public Float volume;
    public Float battery;
    public Float brightness;
    public Integer displayWidth;
    public Integer displayHeight;
    public Integer displayDensity;
    public String connectionType;
    public String connectionSubtype;
    public String managedDeviceId = DeviceIdStore.INSTANCE.getManagedDeviceId();
    public final GeoInfo geo = new GeoInfo();
    public final OsInfo os = new OsInfo();
    public final CarrierInfo carrier = new CarrierInfo();
}
