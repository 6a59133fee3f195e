/*
 * Posts a currency balance request and reports the outcome to optional listeners. It keeps the
 * last balance seen in SharedPreferences so that a rise can be reported as earned currency. The
 * host URL, headers and JSON body come from the inherited AdRequestPayload members, and
 * HttpClient.post returns the response straight to this call.
 */
package net.dorvitia.obfuscated;

import android.content.SharedPreferences;

import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJGetCurrencyBalanceListener;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CurrencyBalanceFetcher extends AdRequestPayload {
    public final HttpClient requester = new HttpClient();

    public final void fetchCurrencyBalance(TJGetCurrencyBalanceListener balanceListener, TJEarnedCurrencyListener earnedListener, SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        String url = this.hostUrl + "managed_currency/get/v2";
        Map headers = getHeaders();
        String body = toJson().toString();
        HttpResponse result = HttpClient.post(headers, url, body);
        try {
            String responseBody = result.body;
            // A null body is parsed as an empty object, so success reads false and the failure
            // callback fires.
            if (responseBody == null) {
                responseBody = "{}";
            }
            JSONObject json = new JSONObject(responseBody);
            boolean success = json.optBoolean("success");
            String currencyName = json.optString("currency_name");
            int balance = json.optInt("balance");
            json.optString("message");
            String displayName = currencyName != null ? currencyName : "";
            if (success) {
                // -9999 means no balance was ever stored, so the first successful fetch only
                // records the balance and reports no earnings. Example: stored 100 and new 130
                // reports 30 earned, while new 90 reports nothing but still stores 90.
                int lastBalance = sharedPreferences.getInt("last_currency_balance", -9999);
                if (lastBalance != -9999 && balance > lastBalance && earnedListener != null) {
                    earnedListener.onEarnedCurrency(currencyName, balance - lastBalance);
                }
                sharedPreferences.edit().putInt("last_currency_balance", balance).apply();
                if (balanceListener != null) {
                    balanceListener.onGetCurrencyBalanceResponse(displayName, balance);
                }
            } else if (balanceListener != null) {
                balanceListener.onGetCurrencyBalanceResponseFailure("Failed to get currency balance");
            }
        } catch (Exception e) {
            if (balanceListener != null) {
                balanceListener.onGetCurrencyBalanceResponseFailure("Failed to get currency balance");
            }
        }
    }
}
