/*
 * Holds the currency_type string read from a JSON object at construction.
 */
package net.dorvitia.obfuscated;

import org.json.JSONObject;

public final class CurrencyInfo {
    public String currencyType = null;

    public CurrencyInfo(JSONObject json) {
        json.optString("currency_id");
        this.currencyType = json.optString("currency_type");
    }
}
