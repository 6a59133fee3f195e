// Stand-in for the Tapjoy offerwall SDK (ad service, not served): hears how an award ended.
package com.tapjoy;

public interface TJAwardCurrencyListener {
    void onAwardCurrencyResponse(String currencyName, int balance);

    void onAwardCurrencyResponseFailure(String error);
}
