package net.dorvitia.obfuscated;

/** The mobile carrier part of a request; unknown parts are left out. */
public final class CarrierInfo {
    public String carrierName;
    public String carrierNameSim;
    public String countrySim;
    public String carrierCountryCode;
    public String mobileCountryCode;
    public String mobileNetworkCode;
}
