/*
 * Callback receiving whether consent is required and a message when consent handling completes.
 */
package net.dorvitia.sdk.mediation.ads;

public interface DorviTiaGdprConsentListener {
    void onComplete(boolean isConsentRequired, String Message);
}
