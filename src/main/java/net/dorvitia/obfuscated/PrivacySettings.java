/*
 * Holds the app's privacy answers in one shared instance, with a getter and setter per answer.
 * Each field is volatile, so a value set on one thread is seen by the next read on any thread.
 * Fields are updated one at a time, though, so a reader may see a mix of old and new answers.
 */
package net.dorvitia.obfuscated;

/**
 * The privacy answers the app gave: subject to GDPR, GDPR consent, below consent age, usage
 * stats consent and the US privacy string. RegulationsRequest sends them to the service.
 */
public final class PrivacySettings {
    private static final PrivacySettings INSTANCE = new PrivacySettings();
    /**
     * Each consent value starts as UNKNOWN until a setter replaces it.
     */
    private volatile ConsentValue gdprConsent = ConsentValue.UNKNOWN;
    private volatile ConsentValue cgdprConsent = ConsentValue.UNKNOWN;
    private volatile ConsentValue belowConsentAge = ConsentValue.UNKNOWN;
    private volatile ConsentValue packageUsageStatsConsent = ConsentValue.UNKNOWN;
    /**
     * Null until setUsPrivacy is called.
     */
    private volatile String usPrivacy;

    public static PrivacySettings getInstance() {
        return INSTANCE;
    }

    public ConsentValue getGdprConsent() {
        return gdprConsent;
    }

    public void setGdprConsent(ConsentValue value) {
        gdprConsent = value;
    }

    public ConsentValue getCgdprConsent() {
        return cgdprConsent;
    }

    public void setCgdprConsent(ConsentValue value) {
        cgdprConsent = value;
    }

    public ConsentValue getBelowConsentAge() {
        return belowConsentAge;
    }

    public void setBelowConsentAge(ConsentValue value) {
        belowConsentAge = value;
    }

    public ConsentValue getPackageUsageStatsConsent() {
        return packageUsageStatsConsent;
    }

    public void setPackageUsageStatsConsent(ConsentValue value) {
        packageUsageStatsConsent = value;
    }

    public String getUsPrivacy() {
        return usPrivacy;
    }

    public void setUsPrivacy(String value) {
        usPrivacy = value;
    }
}
