/*
 * Spends a fixed amount of currency by posting the identifying URL parameters plus tap_points to
 * managed_currency/spend. It then reports the parsed CurrencyResponse to the listener.
 */
package net.dorvitia.obfuscated;

import android.content.SharedPreferences;

import com.tapjoy.TJSpendCurrencyListener;

import java.util.Map;

/** Blocking spend of the user's currency; the listener hears the new balance or the failure. */
public final class SpendCurrencyRequest {
    private final int amount;

    public SpendCurrencyRequest(int amount) {
        this.amount = amount;
    }

    public void execute(TJSpendCurrencyListener listener, SharedPreferences prefs) {
        // getUrlParams builds a new map on each call, so adding tap_points here does not leak into
        // other requests.
        Map<String, String> params = SdkRuntime.getInstance().getUrlParams();
        params.put("tap_points", String.valueOf(amount));
        String url = SdkRuntime.getInstance().getBaseUrl() + "managed_currency/spend?";
        CurrencyResponse response = new CurrencyResponse(HttpClient.post(null, url, HttpClient.encodeParams(params)), prefs);
        // The post happens before this check, so a null listener still spends; only the report is
        // skipped.
        if (listener == null) {
            return;
        }
        if (response.success) {
            SdkLogger.info("Spent " + amount + " " + response.currencyName);
            listener.onSpendCurrencyResponse(response.currencyName, response.balance);
        } else {
            listener.onSpendCurrencyResponseFailure(response.message.isEmpty() ? "Failed to spend currency" : response.message);
        }
    }
}
