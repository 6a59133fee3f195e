/*
 * SDK error exception fixed to the TEMPLATE_UNZIP_ERROR reason, passing the message and null as
 * the parent's third argument.
 */
package net.dorvitia.obfuscated;

import com.vungle.ads.internal.protos.Sdk$SDKError;

import org.jetbrains.annotations.NotNull;

public final class TemplateUnzipException extends SdkErrorException {
    public TemplateUnzipException(@NotNull final String msg) {
        super(Sdk$SDKError.Reason.TEMPLATE_UNZIP_ERROR, msg, null);
    }
}
