package net.dorvitia.obfuscated;

/**
 * Consent-mode signals (ad storage, analytics, personalization, marketing) and the consent
 * string. No public call sets them, so each is unknown (null).
 */
public final class ConsentStore {
    private static final ConsentStore INSTANCE = new ConsentStore();

    public static ConsentStore getInstance() {
        return INSTANCE;
    }

    public ConsentValue getAdStorageFlag() {
        return null;
    }

    public ConsentValue getAnalyticsFlag() {
        return null;
    }

    public ConsentValue getPersonalizationFlag() {
        return null;
    }

    public ConsentValue getMarketingFlag() {
        return null;
    }

    public String getConsentString() {
        return null;
    }
}
