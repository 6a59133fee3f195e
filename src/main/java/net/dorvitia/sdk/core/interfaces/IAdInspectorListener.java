/*
 * Callback for the ad inspector closing, carrying a code and a message.
 */
package net.dorvitia.sdk.core.interfaces;

public interface IAdInspectorListener {
    void onAdInspectorClosed(int code, String message);
}
