// Stand-in for the Cauly SDK's ad engine behind CaulyRewardAd: loads answer as AdServer rules, a show grants the reward and closes.
package com.fsn.cauly;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class BDAdProxy {
    /** The message CaulyRewardAd sends to show its loaded ad. */
    static final int SHOW = 19;

    public enum AdType { Reward }

    public interface BDAdProxyListener {
        void onSucceededToLoad(int code, String message);

        void onFailedToLoad(int errorCode, String errorMsg);

        void onUserRewarded(CaulyRewardItem item);

        void onClickAd();

        void onClickAd(boolean appInstall);

        void onInterstitialAdClosed();

        void OnAdItemReceived(int id, Object obj);

        void OnCusomMessageReceived(int what, Object obj);

        void onModuleLoaded();

        void onShowLandingScreen();

        void onCloseLandingScreen();
    }

    public BDAdProxyListener listener;
    private final HashMap<String, Object> settings;

    public BDAdProxy(HashMap<String, Object> settings, Context context, Activity activity) {
        this.settings = settings;
    }

    public void start() {
        AdServer.request(settings, () -> {
            if (listener != null) listener.onSucceededToLoad(0, "stand-in");
        }, () -> {
            if (listener != null) listener.onFailedToLoad(AdServer.NO_FILL, AdServer.NO_FILL_MESSAGE);
        });
    }

    public void Stop() {
        listener = null;
    }

    public void OnCusomMessageReceived(int what, Object obj, Context context) {
        if (what != SHOW) return;
        AdServer.post(() -> {
            if (listener == null) return;
            listener.onUserRewarded(new CaulyRewardItem("reward", 1));
            listener.onInterstitialAdClosed();
        });
    }
}
