package net.dorvitia.sdk.core.interfaces;

/**
 * Internal init result. resultCode is a COMMON_RESULT_CODE code.
 */
public interface IOnInitCompleteListener {
    void onInitComplete(int resultCode, String message);
}
