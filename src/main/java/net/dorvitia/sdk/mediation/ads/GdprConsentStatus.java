package net.dorvitia.sdk.mediation.ads;

/**
 * GDPR consent status of the user, as DorviTiaMediationAds.getGdprConsentStatus reports it.
 */
public enum GdprConsentStatus {
    UNKNOWN,
    REQUIRED,
    NOT_REQUIRED,
    OBTAINED
}
