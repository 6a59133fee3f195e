// Stand-in for the Tapjoy offerwall SDK (ad service, not served): the app's privacy answers, kept in the SDK's PrivacySettings and sent to the service once connected.
package com.tapjoy;

import net.dorvitia.obfuscated.ConsentValue;
import net.dorvitia.obfuscated.PrivacySettings;

public final class TJPrivacyPolicy {
    private final PrivacySettings settings = PrivacySettings.getInstance();

    TJPrivacyPolicy() {
    }

    private static ConsentValue consent(TJStatus status) {
        return ConsentValue.valueOf(status.name());
    }

    private static TJStatus status(ConsentValue value) {
        return TJStatus.valueOf(value.name());
    }

    public void setSubjectToGDPRStatus(TJStatus status) {
        settings.setGdprConsent(consent(status));
        Tapjoy.sendRegulations();
    }

    public TJStatus getSubjectToGDPR() {
        return status(settings.getGdprConsent());
    }

    public void setUserConsentStatus(TJStatus status) {
        settings.setCgdprConsent(consent(status));
        Tapjoy.sendRegulations();
    }

    public TJStatus getUserConsent() {
        return status(settings.getCgdprConsent());
    }

    public void setBelowConsentAgeStatus(TJStatus status) {
        settings.setBelowConsentAge(consent(status));
        Tapjoy.sendRegulations();
    }

    public TJStatus getBelowConsentAge() {
        return status(settings.getBelowConsentAge());
    }

    public void setUsageStatsConsent(TJStatus status) {
        settings.setPackageUsageStatsConsent(consent(status));
        Tapjoy.sendRegulations();
    }

    public TJStatus getUsageStatsConsent() {
        return status(settings.getPackageUsageStatsConsent());
    }

    public void setUSPrivacy(String usPrivacy) {
        settings.setUsPrivacy(usPrivacy);
        Tapjoy.sendRegulations();
    }

    public String getUSPrivacy() {
        return settings.getUsPrivacy();
    }
}
