// Stand-in for the Tapjoy offerwall SDK (ad service, not served): hears currency the user earned since the last balance check.
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
