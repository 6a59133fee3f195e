package net.dorvitia.obfuscated;

import com.vungle.ads.internal.protos.Sdk$SDKError;

/**
 * An ad SDK error, with its error code.
 */
public class SdkErrorException extends RuntimeException {
    private final Sdk$SDKError.Reason code;

    public SdkErrorException(Sdk$SDKError.Reason code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
