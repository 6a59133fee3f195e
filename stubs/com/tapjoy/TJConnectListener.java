// Stand-in for the Tapjoy offerwall SDK (ad service, not served): hears how connect ended.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure(int code, String message);
}
