package net.dorvitia.obfuscated;

import android.content.Context;

import org.json.JSONObject;

/** Applies the service's answer to a regulations update. */
public final class RegulationsProcessor {
    private RegulationsProcessor() {
    }

    /** The answer carries nothing to apply beyond the device id, which the caller stores. */
    public static void process(Context context, JSONObject response, boolean fromCache) {
        SdkLogger.debug("Regulations applied" + (fromCache ? " from cache" : "") + ": " + response);
    }
}
