/*
 * Posts the award to the runtime's base URL with the given parameters, blocking the calling
 * thread. It then parses the reply through CurrencyResponse together with the preferences and
 * reports the result to the listener.
 */
package net.dorvitia.obfuscated;

import android.content.SharedPreferences;

import com.tapjoy.TJAwardCurrencyListener;

import java.util.Map;

/** Blocking award of currency to the user; the listener hears the new balance or the failure. */
public final class AwardCurrencyRequest {
    private final int amount;

    public AwardCurrencyRequest(int amount) {
        this.amount = amount;
    }

    public void execute(TJAwardCurrencyListener listener, SharedPreferences prefs, Map<String, String> params) {
        String url = SdkRuntime.getInstance().getBaseUrl() + "managed_currency/award?";
        // The post and the parse run even when no listener is given; only the reporting is
        // skipped.
        CurrencyResponse response = new CurrencyResponse(HttpClient.post(null, url, HttpClient.encodeParams(params)), prefs);
        if (listener == null) {
            return;
        }
        if (response.success) {
            // amount only appears in this log line; the values actually sent come from params.
            SdkLogger.info("Awarded " + amount + " " + response.currencyName);
            listener.onAwardCurrencyResponse(response.currencyName, response.balance);
        } else {
            // An empty message in the reply is replaced by a default text.
            listener.onAwardCurrencyResponseFailure(response.message.isEmpty() ? "Failed to award currency" : response.message);
        }
    }
}
