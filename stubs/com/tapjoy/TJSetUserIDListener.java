// Stand-in for the Tapjoy offerwall SDK (ad service, not served): hears how setting the user id ended.
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String error);

    void onSetUserIDFailure(int code, String error);
}
