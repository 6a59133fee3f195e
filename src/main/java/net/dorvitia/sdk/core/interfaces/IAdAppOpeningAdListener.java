/*
 * Callbacks for an app-opening ad: a load result with response details or an error code and
 * message, plus show, click and dismiss events.
 */
package net.dorvitia.sdk.core.interfaces;

import net.dorvitia.sdk.core.enums.ResponseInfo;

public interface IAdAppOpeningAdListener {
    void onAdLoaded(ResponseInfo info);

    void onAdFailedToLoad(int code, String error);

    void onAdShowed();

    void onAdFailedToShow(int code, String error);

    void onAdDismissed();

    void onAdClicked();
}
