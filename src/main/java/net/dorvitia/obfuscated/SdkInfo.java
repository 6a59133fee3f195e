package net.dorvitia.obfuscated;

/** The SDK part of a request: its build and the session the request belongs to. */
public final class SdkInfo {
    public Boolean debug = BuildFlags.debug;
    public String verifier;
    public String type = "sdk";
    public Long installed;
    public String plugin;
    public String testId;
    public String installId;
    public String version;
    public String revision;
    public String bridgeVersion;
    public final SessionInfo session = new SessionInfo();

    public SdkInfo(long timestamp) {
        session.lastAt = timestamp;
    }
}
