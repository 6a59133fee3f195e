/*
 * Callback receiving a result code and error message when the ad inspector closes.
 */
package net.dorvitia.sdk.mediation.ads;

public interface DorviTiaMediationAdInspectorCloseListener {
    void onAdInspectorClosed(int resultCode, String errorMessage);
}
