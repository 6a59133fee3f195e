package net.dorvitia.sdk.core.interfaces;

/**
 * End of a GDPR consent request.
 */
public interface OnGdprCompleteListener {
    void onComplete(boolean success, String message);
}
