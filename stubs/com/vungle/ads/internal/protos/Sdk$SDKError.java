// Stand-in for the Vungle SDK's error message type: its error codes, as enum b.
package com.vungle.ads.internal.protos;

public final class Sdk$SDKError {
    private Sdk$SDKError() {
    }

    public enum b {
        TEMPLATE_UNZIP_ERROR
    }
}
