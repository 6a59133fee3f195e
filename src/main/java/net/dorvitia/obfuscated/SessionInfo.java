package net.dorvitia.obfuscated;

/** The session part of a request; lastAt is the request time in seconds. */
public final class SessionInfo {
    public String id;
    public Long lastLength;
    public Long lastAt;
    public Integer totalCount;
    public Long totalLength;
    public Long duration;
    public Integer fq7;
    public Integer fq30;
}
