package net.dorvitia.obfuscated;

/**
 * Snapshot of ConsentStore and PrivacySettings taken at construction. Later changes in either
 * are not reflected here.
 */
public final class ConsentState {
    public Boolean adStorageConsent;
    public Boolean analyticsConsent;
    public String personalizationConsent;
    public String consentString;
    public Boolean marketingConsent;
    public Boolean belowConsentAge;
    public Boolean gdpr;
    public Boolean cgdpr;
    public String usPrivacy;
    public Boolean packageUsageStatsConsent;

    public ConsentState() {
        Boolean bool = null;
        this.adStorageConsent = null;
        this.analyticsConsent = null;
        this.personalizationConsent = null;
        this.consentString = null;
        this.marketingConsent = null;
        ConsentStore key = ConsentStore.getInstance();
        ConsentValue propertyAccess = key.getAdStorageFlag();
        this.adStorageConsent = propertyAccess != null ? propertyAccess.getValue() : null;
        ConsentValue propertyAccess2 = key.getAnalyticsFlag();
        this.analyticsConsent = propertyAccess2 != null ? propertyAccess2.getValue() : null;
        ConsentValue propertyAccess3 = key.getPersonalizationFlag();
        Boolean personalization;
        String personalizationValue;
        // Personalization is stored as "1" or "0". It is null when the flag or its value is
        // absent.
        if (propertyAccess3 != null && (personalization = propertyAccess3.getValue()) != null) {
            personalizationValue = personalization.booleanValue() ? "1" : "0";
        } else {
            personalizationValue = null;
        }
        this.personalizationConsent = personalizationValue;
        String tcf = key.getConsentString();
        // An empty consent string becomes null, so null covers both unset and empty.
        this.consentString = (tcf == null || tcf.length() == 0) ? null : key.getConsentString();
        ConsentValue propertyAccess4 = key.getMarketingFlag();
        this.marketingConsent = propertyAccess4 != null ? propertyAccess4.getValue() : bool;
        // The regulations part of a request: the app's privacy answers.
        PrivacySettings privacy = PrivacySettings.getInstance();
        this.belowConsentAge = privacy.getBelowConsentAge().getValue();
        this.gdpr = privacy.getGdprConsent().getValue();
        this.cgdpr = privacy.getCgdprConsent().getValue();
        this.usPrivacy = privacy.getUsPrivacy();
        this.packageUsageStatsConsent = privacy.getPackageUsageStatsConsent().getValue();
    }
}
