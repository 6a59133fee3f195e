// Stand-in for the Vungle SDK's error message type: its error codes, as enum Reason.
package com.vungle.ads.internal.protos;

public final class Sdk$SDKError {
    private Sdk$SDKError() {
    }

    public enum Reason {
        TEMPLATE_UNZIP_ERROR
    }
}
