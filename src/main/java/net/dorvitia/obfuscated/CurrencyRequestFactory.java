package net.dorvitia.obfuscated;

import java.util.Map;
import java.util.UUID;

/**
 * Builds the form parameters of an award: the app, device and user, the amount, and a fresh guid
 * so that the service applies each award once.
 */
public final class CurrencyRequestFactory {
    public static final CurrencyRequestFactory INSTANCE = new CurrencyRequestFactory();

    public Map<String, String> create(int amount) {
        Map<String, String> params = SdkRuntime.getInstance().getUrlParams();
        params.put("tap_points", String.valueOf(amount));
        params.put("guid", UUID.randomUUID().toString());
        return params;
    }
}
