/*
 * Gathers consent answers into public fields in a single constructor pass. ConsentStore flags
 * become nullable Booleans or a string, and PrivacySettings supplies the regulation fields. A
 * store field stays null when there is no flag or the flag holds no value, so callers can tell an
 * unset answer from a false one.
 */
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
        this.adStorageConsent = null;
        this.analyticsConsent = null;
        this.personalizationConsent = null;
        this.consentString = null;
        this.marketingConsent = null;
        ConsentStore store = ConsentStore.getInstance();
        ConsentValue adStorageFlag = store.getAdStorageFlag();
        this.adStorageConsent = adStorageFlag != null ? adStorageFlag.getValue() : null;
        ConsentValue analyticsFlag = store.getAnalyticsFlag();
        this.analyticsConsent = analyticsFlag != null ? analyticsFlag.getValue() : null;
        ConsentValue personalizationFlag = store.getPersonalizationFlag();
        Boolean personalization;
        String personalizationValue;
        // A stored true becomes "1" and false becomes "0"; a missing flag, or a flag whose value
        // is null, leaves the field null.
        if (personalizationFlag != null && (personalization = personalizationFlag.getValue()) != null) {
            personalizationValue = personalization.booleanValue() ? "1" : "0";
        } else {
            personalizationValue = null;
        }
        this.personalizationConsent = personalizationValue;
        String tcf = store.getConsentString();
        // An empty consent string is treated like a missing one, so the field is either null or
        // non-empty; the store getter is read a second time to get the stored value.
        this.consentString = (tcf == null || tcf.length() == 0) ? null : store.getConsentString();
        ConsentValue marketingFlag = store.getMarketingFlag();
        this.marketingConsent = marketingFlag != null ? marketingFlag.getValue() : null;
        // The regulations part of a request: the app's privacy answers.
        PrivacySettings privacy = PrivacySettings.getInstance();
        // Unlike the store flags above, these wrappers are dereferenced directly, so each
        // PrivacySettings getter must return a non-null wrapper here.
        this.belowConsentAge = privacy.getBelowConsentAge().getValue();
        this.gdpr = privacy.getGdprConsent().getValue();
        this.cgdpr = privacy.getCgdprConsent().getValue();
        this.usPrivacy = privacy.getUsPrivacy();
        this.packageUsageStatsConsent = privacy.getPackageUsageStatsConsent().getValue();
    }
}
