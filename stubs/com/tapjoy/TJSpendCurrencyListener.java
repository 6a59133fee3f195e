// Stand-in for the Tapjoy offerwall SDK (ad service, not served): hears how a spend ended.
package com.tapjoy;

public interface TJSpendCurrencyListener {
    void onSpendCurrencyResponse(String currencyName, int balance);

    void onSpendCurrencyResponseFailure(String error);
}
