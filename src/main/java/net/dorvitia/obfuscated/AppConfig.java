package net.dorvitia.obfuscated;

/**
 * The app's identity toward the offerwall service: the SDK key given to connect, the app id (the
 * package name) and the publisher's custom parameter.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();
    private volatile String appId;
    private volatile String publisherSdkKey;
    private volatile String customParameter;

    public void configure(String appId, String publisherSdkKey) {
        this.appId = appId;
        this.publisherSdkKey = publisherSdkKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getPublisherSdkKey() {
        return publisherSdkKey;
    }

    public String getCustomParameter() {
        return customParameter;
    }

    public void setCustomParameter(String customParameter) {
        this.customParameter = customParameter;
    }
}
