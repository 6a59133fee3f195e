/*
 * Receives the events of one banner load: receipt with its response info, load or show failure as
 * code and message, click, timeout and landing screen.
 */
package net.dorvitia.sdk.core.interfaces;

import net.dorvitia.sdk.core.enums.ResponseInfo;

/**
 * Callbacks of one banner load.
 */
public interface IAdBannerListener {
    void onReceived(ResponseInfo responseInfo);

    void onFailedToLoad(int code, String msg);

    void onFailedToShow(int code, String msg);

    void onClicked();

    void onTimeout(String msg);

    void onShowLandingScreen();

    void onCloseLandingScreen();
}
