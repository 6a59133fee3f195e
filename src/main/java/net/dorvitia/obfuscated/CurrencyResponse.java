package net.dorvitia.obfuscated;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Reads the service's answer to an award or spend. On success the new balance is stored as the
 * last known one, so the next balance check does not report this change as earned.
 */
final class CurrencyResponse {
    final boolean success;
    final String currencyName;
    final int balance;
    final String message;

    CurrencyResponse(HttpResponse response, SharedPreferences prefs) {
        JSONObject json;
        try {
            json = new JSONObject(response.body == null ? "{}" : response.body);
        } catch (Exception e) {
            json = new JSONObject();
        }
        success = json.optBoolean("success");
        currencyName = json.optString("currency_name");
        balance = json.optInt("balance");
        message = json.optString("message", "");
        if (success) {
            prefs.edit().putInt("last_currency_balance", balance).apply();
        }
    }
}
