package net.dorvitia.obfuscated;

/** The publisher part of a request: the custom parameter the app set. */
public final class PublisherInfo {
    public String cp = AppConfig.INSTANCE.getCustomParameter();
}
