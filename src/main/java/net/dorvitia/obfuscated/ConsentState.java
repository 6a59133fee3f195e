package net.dorvitia.obfuscated;

/**
 * Snapshot of ConsentStore taken at construction. Later changes in the store are not reflected
 * here.
 */
public final class ConsentState {
    public Boolean adStorageConsent;
    public Boolean analyticsConsent;
    public String personalizationConsent;
    public String consentString;
    public Boolean marketingConsent;

    public ConsentState() {
        Boolean bool = null;
        this.adStorageConsent = null;
        this.analyticsConsent = null;
        this.personalizationConsent = null;
        this.consentString = null;
        this.marketingConsent = null;
        ConsentStore key = ConsentStore.getInstance();
        ConsentFlag propertyAccess = key.getAdStorageFlag();
        this.adStorageConsent = propertyAccess != null ? propertyAccess.getValue() : null;
        ConsentFlag propertyAccess2 = key.getAnalyticsFlag();
        this.analyticsConsent = propertyAccess2 != null ? propertyAccess2.getValue() : null;
        ConsentFlag propertyAccess3 = key.getPersonalizationFlag();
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
        ConsentFlag propertyAccess4 = key.getMarketingFlag();
        this.marketingConsent = propertyAccess4 != null ? propertyAccess4.getValue() : bool;
    }
}
