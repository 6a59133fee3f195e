/*
 * Keeps running purchase totals in a private SharedPreferences file reached through SdkRuntime's
 * context and reads them back into a snapshot object. track writes every value in one editor, and
 * the constructor copies the stored values into public fields.
 */
package net.dorvitia.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The purchases the app tracked, kept in "tjcPrefrences": the last currency, price and time (in
 * seconds), and the running count and total.
 */
public final class PurchaseInfo {
    public String currencyCode;
    public Double totalPrice;
    public Long lastAt;
    public Double lastPrice;
    public Integer totalCount;

    /**
     * The fields stay null when there is no context or nothing was ever tracked, since each track
     * writes the count key.
     */
    public PurchaseInfo() {
        SharedPreferences prefs = prefs();
        if (prefs != null && prefs.contains("pref_purchase_count")) {
            currencyCode = prefs.getString("pref_purchase_currency", null);
            // Totals are stored as strings, so a stored value that is not a number makes
            // Double.valueOf throw NumberFormatException.
            totalPrice = Double.valueOf(prefs.getString("pref_purchase_total", "0"));
            lastPrice = Double.valueOf(prefs.getString("pref_purchase_last_price", "0"));
            lastAt = prefs.getLong("pref_purchase_last_at", 0L);
            totalCount = prefs.getInt("pref_purchase_count", 0);
        }
    }

    /** Adds one purchase; nothing is kept before connect. */
    public static synchronized void track(String currencyCode, double price) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // Example: a stored total of "10.5" and a price of 2.0 give 12.5, written back as "12.5",
        // and the count goes from 4 to 5.
        double total = Double.parseDouble(prefs.getString("pref_purchase_total", "0")) + price;
        prefs.edit().putString("pref_purchase_currency", currencyCode)
                .putString("pref_purchase_total", String.valueOf(total))
                .putString("pref_purchase_last_price", String.valueOf(price))
                .putLong("pref_purchase_last_at", System.currentTimeMillis() / 1000L)
                .putInt("pref_purchase_count", prefs.getInt("pref_purchase_count", 0) + 1)
                .apply();
    }

    private static SharedPreferences prefs() {
        Context context = SdkRuntime.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("tjcPrefrences", 0);
    }
}
