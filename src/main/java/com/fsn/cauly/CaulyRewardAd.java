/*
 * Manages one reward ad: it requests the ad through a BDAdProxy, keeps the loaded result for a
 * time window, shows it, and passes the proxy's callbacks on to the app's listeners. Each request
 * overload clones the shared ad settings, adds reward-specific keys, starts a new proxy with this
 * object as its listener, and registers this object for application-wide activity lifecycle
 * events. Load callbacks set or clear lastLoadTime, and canShow compares it with a configured
 * expiry to decide whether a new request is skipped and whether show can proceed. When the host
 * activity is destroyed, or stops after a click or while finishing, forceCleanup stops the proxy
 * and drops the held references. setAdInfo must be called before any request, because each request
 * clones adInfo.settings.
 */
package com.fsn.cauly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 보상형 광고(Reward Ad)를 제어하는 클래스입니다.
 */
public class CaulyRewardAd implements BDAdProxy.BDAdProxyListener, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "CaulyRewardAd";

    /**
     * Holds a strong reference to the requesting Activity. It is cleared only by forceCleanup, and
     * while it is null canShow returns false.
     */
    public Context context = null;
    /**
     * The proxy for the current request. It is null before the first request and after cancel or
     * forceCleanup.
     */
    public BDAdProxy adProxy;
    /**
     * Set to the message of the last successful load callback, which is the same value as
     * loadMessage.
     */
    public String extraInfo;
    public CaulyAdInfo adInfo;
    /**
     * Wall-clock time in milliseconds of the last load callback. Zero means no usable ad; failure,
     * click and close all reset it to zero.
     */
    public long lastLoadTime = 0;
    public CaulyRewardAdListener rewardAdListener;
    public CaulyUserEarnedRewardListener userRewardListener;
    /**
     * Result code of the last load, where 0 means success. Cached-ad short-circuits in the request
     * methods report loadCode == 0 as their result.
     */
    public int loadCode;
    public String loadMessage;
    /** 광고 클릭 여부. true이면 호스트 Activity 정지 시 정리를 수행함 */
    public boolean clicked = false;
    /**
     * Weak reference to the activity that started the current request. The lifecycle callbacks use
     * it to pick out the host's events from every activity in the application.
     */
    public WeakReference<Activity> hostActivityRef = null;

    /**
     * Returns true for null, for an activity that is finishing, or for one that is already
     * destroyed. onActivityStopped uses it to tell a real teardown from an ordinary backgrounding.
     */
    public static boolean isActivityUnusable(Activity a) {
        if (a == null) return true;
        if (a.isFinishing()) return true;
        return a.isDestroyed();
    }

    /**
     * Compares by identity. It returns false once hostActivityRef is cleared or no request has set
     * it.
     */
    public final boolean isHostActivity(Activity a) {
        return hostActivityRef != null && hostActivityRef.get() == a;
    }

    /**
     * Decides whether a loaded ad is still within its expiry window. It first looks for a per-app
     * expiry keyed by the "appcode" setting. If that is missing, not positive or fails to parse,
     * it falls back to REWARD_EXPIRE_SEC, which defaults to 86400 seconds, one day. For example,
     * an expiry of 3600 gives 3,600,000 ms, so an ad loaded 600,000 ms ago passes and one loaded
     * 4,000,000 ms ago fails.
     */
    public boolean canShow() {
        if (context == null || lastLoadTime <= 0)
            return false;

        long now = System.currentTimeMillis();
        long loadTime = lastLoadTime;
        long elapsedTimeMillis = now - loadTime;

        int expireSec;

        try {
            String appCode = null;

            if (context != null) {
                if (adInfo != null && adInfo.settings != null) {
                    Object code = adInfo.settings.get("appcode");
                    if (code instanceof String)
                        appCode = (String) code;
                }
            }

            // -1 marks "no per-app value", so the shared preference below is used. Any exception
            // in the lookup, such as a non-numeric entry, leads to the same fallback.
            expireSec = -1;
            if (appCode != null && !appCode.isEmpty()) {
                Map<String, String> hashMap = BDPrefUtil.getHashMap(context, "CONFIG_INTER_EXPIRE_SEC_MAP");

                if (hashMap != null) {
                    String sec = hashMap.get(appCode);
                    if (sec != null && !sec.isEmpty()) {
                        int val = Integer.parseInt(sec);
                        if (val > 0)
                            expireSec = val;
                    }
                }
            }
        } catch (Throwable t) {
            expireSec = -1;
        }

        if (expireSec <= 0) {
            expireSec = BDPrefUtil.getIntValue(context, "REWARD_EXPIRE_SEC", 24 * 60 * 60);
        }

        long limitMillis = expireSec * 1000;
        // A negative elapsed time, where the clock moved backwards since the load, also counts as
        // not showable.
        return elapsedTimeMillis >= 0 && elapsedTimeMillis < limitMillis;
    }

    /**
     * 보상형 광고 요청을 취소합니다.
     */
    public void cancel() {
        if (adProxy == null) return;
        Logger.writeLog(Logger.LogLevel.Debug, "Reward - cancel");
        // The listener is cleared before Stop so this object stops getting callbacks from the
        // discarded proxy.
        adProxy.listener = null;
        adProxy.Stop();
        adProxy = null;
        // Also removes the lifecycle registration made by the request, so the next request can
        // register afresh.
        unregisterLifecycleCallbacks();
    }

    /**
     * 보상형 광고 부가 정보를 반환합니다.
     *
     * @return String
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 보상형 광고를 요청합니다.
     */
    public void requestRewardAd(Activity activity) {

        // A still-valid cached ad makes the request a no-op. The listener is told right away, with
        // success taken from the stored loadCode, and no new proxy is started.
        if (canShow()) {
            Logger.writeLog(Logger.LogLevel.Info, "Existing valid reward ad found. Request canceled. Cauly 3.5.46.");
            if (rewardAdListener != null) rewardAdListener.onReceiveRewardAd(this, loadCode == 0);
            return;
        }

        if (adProxy != null) {
            // Tears down any earlier proxy, including one still loading, before replacing it.
            cancel();
        }

        this.context = activity;
        this.hostActivityRef = new WeakReference<>(activity);

        Log.d(LOG_TAG, "Reward.request() host=" + activity + " adProxyWasNull=" + (adProxy == null));

        Logger.writeLog(Logger.LogLevel.Debug, "Reward - start");
        // Clones so the reward-only keys below do not change the shared adInfo map. The clone is
        // shallow, so values are shared. A null adInfo throws here.
        HashMap<String, Object> adSettings = (HashMap<String, Object>) adInfo.settings.clone();

        adSettings.put("adType", BDAdProxy.AdType.Reward.ordinal());
        adSettings.put("sdk_viewtype", "all");
        adSettings.put("closeOnBackKey", false);

        adProxy = new BDAdProxy(adSettings, activity, activity);
        adProxy.listener = this;
        adProxy.start();

        // Registered on the Application, so this object receives every activity's events until it
        // unregisters.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        Log.d(LOG_TAG, "Reward.registerLifecycle host=" + activity);
        // Reset for the new request, so a click on an earlier ad cannot trigger cleanup when the
        // new host stops.
        this.clicked = false;
    }

    /**
     * Cauly광고 정보를 입력합니다.
     *
     * @param info CaulyAdInfo 객체
     */
    public void setAdInfo(CaulyAdInfo info) {
        adInfo = info;
    }

    /**
     * 보상형 광고 요청 결과를 수신하는 리스너를 설정합니다.
     *
     * @param listener CaulyRewardAdListener 객체
     */
    public void setRewardAdListener(CaulyRewardAdListener listener) {
        rewardAdListener = listener;
    }

    /**
     * 캐싱된 보상형 광고를 보여줍니다.
     *
     * @param activity            광고를 보여줄 Activity 객체
     * @param rewardListener CaulyUserEarnedRewardListener 객체
     */
    public void show(Activity activity, CaulyUserEarnedRewardListener rewardListener) {
        // Stored before the validity check, so it stays set even when the show fails.
        this.userRewardListener = rewardListener;

        if (canShow()) {
            this.context = activity;
            Logger.writeLog(Logger.LogLevel.Debug, "Cauly SDK QA: Reward - 현재 객체의 유효한 광고 표시");
            // Custom message 19 is sent to the proxy together with the showing activity, which has
            // just replaced the stored context.
            adProxy.OnCusomMessageReceived(19, null, this.context);
            if (rewardAdListener != null) {
                rewardAdListener.onShowRewardAd(this);
            }
            return;
        }

        if (rewardAdListener != null) {
            rewardAdListener.onFailedToShowRewardAd(this, 200,
                    "No valid reward ad available. Please request an ad before attempting to show it.");
            // Here canShow has returned false, but context is set and lastLoadTime is positive.
            // That means a load happened and its window has passed, so onTimeout is sent in
            // addition to the failure.
            if (rewardAdListener != null && this.context != null && lastLoadTime > 0) {
                rewardAdListener.onTimeout(this, "Unfortunately reward interval time has expired");
            }
        }

        Logger.writeLog(Logger.LogLevel.Warn, "No valid reward ad available. Please request an ad before attempting to show it.");
    }

    @Override
    public void onSucceededToLoad(int code, String message) {
        Logger.writeLog(Logger.LogLevel.Debug, "Reward - onReceiveRewardAd(" + code + ")" + message);
        extraInfo = message;
        // Only code 0 counts as success. A nonzero code still sets lastLoadTime, so while the
        // window lasts, later requests report false from loadCode without fetching again.
        boolean result = code == 0;

        loadCode = code;
        loadMessage = message;
        lastLoadTime = System.currentTimeMillis();

        if (rewardAdListener == null) {
            return;
        }

        rewardAdListener.onReceiveRewardAd(this, result);
    }

    @Override
    public void onFailedToLoad(int errorCode, String errorMsg) {
        Logger.writeLog(Logger.LogLevel.Debug, "Reward - onFailedToReceiveRewardAd(" + errorCode + ")" + errorMsg);

        // Clearing this makes canShow false until a later successful load.
        lastLoadTime = 0;

        if (rewardAdListener == null) {
            return;
        }

        rewardAdListener.onFailedToReceiveRewardAd(this, errorCode, errorMsg);
    }

    @Override
    public void onUserRewarded(CaulyRewardItem item) {
        Logger.writeLog(Logger.LogLevel.Debug, "Reward - onUserRewarded");
        // The reward is forwarded only when both listeners are set. With no rewardAdListener, the
        // show's reward listener is skipped.
        if (rewardAdListener != null && userRewardListener != null) {
            userRewardListener.onUserRewarded(item);
        }
    }

    @Override
    public void onClickAd() {
        Logger.writeLog(Logger.LogLevel.Debug, "Reward - onClickAd");
        // A clicked ad is consumed: canShow becomes false, so it cannot be shown again.
        lastLoadTime = 0;

        if (rewardAdListener == null) {
            return;
        }

        // clickCheck trigger fires when user taps the ad
        this.clicked = true;

        rewardAdListener.onClickRewardAd(this);
    }

    @Override
    public void onClickAd(boolean bAppInstall) {

    }

    @Override
    public void onInterstitialAdClosed() {
        Logger.writeLog(Logger.LogLevel.Debug, "Reward - onClosedRewardAd");
        // A closed ad cannot be shown again, so the expiry window is ended.
        lastLoadTime = 0;

        if (rewardAdListener == null) {
            return;
        }

        rewardAdListener.onClosedRewardAd(this);
        // Runs only when rewardAdListener is set, because of the early return above.
        unregisterLifecycleCallbacks();
    }

    /**
     * Unregisters through the host activity while it is still reachable, and otherwise through
     * context if that is an Activity. Exceptions are swallowed so cleanup paths do not throw.
     */
    public final void unregisterLifecycleCallbacks() {
        try {
            Activity hostActivity = hostActivityRef != null ? hostActivityRef.get() : null;
            if (hostActivity != null) {
                hostActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                return;
            }

            if (context instanceof Activity) {
                ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Stops the proxy with its listener detached, unregisters the lifecycle callbacks, and drops
     * the activity, context and reward listener references. lastLoadTime is kept, but the null
     * context makes canShow return false.
     */
    public final void forceCleanup(String reason) {
        Log.d(LOG_TAG, "Reward.forceCleanup(" + reason + ") adProxyNull=" + (adProxy == null) + " clickCheck=" + clicked + " host=" + (hostActivityRef != null ? hostActivityRef.get() : null));

        if (adProxy != null) {
            try {
                adProxy.listener = null;
                adProxy.Stop();
            } catch (Throwable ignored) {}

            adProxy = null;
            Log.d(LOG_TAG, "Reward.forceCleanup -> BDAdProxy.stop() done");
        }

        unregisterLifecycleCallbacks();
        // Cleared after unregistering, because unregisterLifecycleCallbacks reads it to find the
        // Application.
        hostActivityRef = null;
        context = null;
        userRewardListener = null;

        Log.d(LOG_TAG, "Reward.forceCleanup done (refs cleared)");
    }

    /**
     * 보상형 광고를 요청합니다.
     *
     * @param activity  광고를 요청할 Activity 객체
     * @param viewGroup 광고를 표시할 ViewGroup 객체
     */
    public void requestRewardAd(Activity activity, ViewGroup viewGroup) {
        // Works like the single-argument request, but marks the ad as a custom interstitial and
        // passes the ViewGroup object itself under "viewgroup_id".
        if (canShow()) {
            Logger.writeLog(Logger.LogLevel.Info, "Existing valid reward ad found. Request canceled. Cauly 3.5.46.");
            if (rewardAdListener != null) rewardAdListener.onReceiveRewardAd(this, loadCode == 0);
            return;
        }

        if (adProxy != null) {
            cancel();
        }

        this.context = activity;
        this.hostActivityRef = new WeakReference<>(activity);

        Log.d(LOG_TAG, "Reward.request(custom) host=" + activity + " viewGroup=" + viewGroup + " adProxyWasNull=" + (adProxy == null));

        Logger.writeLog(Logger.LogLevel.Debug, "Reward - start");
        HashMap<String, Object> adSettings = (HashMap<String, Object>) adInfo.settings.clone();

        adSettings.put("adType", BDAdProxy.AdType.Reward.ordinal());
        adSettings.put("sdk_viewtype", "all");
        adSettings.put("custom_instl", "y");
        adSettings.put("closeOnBackKey", false);
        adSettings.put("viewgroup_id", viewGroup);

        adProxy = new BDAdProxy(adSettings, activity, activity);
        adProxy.listener = this;
        adProxy.start();

        activity.getApplication().registerActivityLifecycleCallbacks(this);
        Log.d(LOG_TAG, "Reward.registerLifecycle(custom) host=" + activity);
        this.clicked = false;
    }

    /**
     * 보상형 광고를 요청합니다.
     *
     * @param activity   광고를 요청할 Activity 객체
     * @param screenSize 광고 사이즈 문자열 e.g "640x960"
     */
    public void requestRewardAd(Activity activity, String screenSize) {
        // The cached-ad check runs before size validation, so an invalid size still reports a
        // valid cached ad.
        if (canShow()) {
            Logger.writeLog(Logger.LogLevel.Info, "Existing valid reward ad found. Request canceled. Cauly 3.5.46.");
            if (rewardAdListener != null) rewardAdListener.onReceiveRewardAd(this, loadCode == 0);
            return;
        }

        // Only the shape is checked, not the numbers. "640x960" splits into two parts and passes.
        // "640" gives one part, and "640x" also gives one, because split drops trailing empty
        // strings. "x960" gives two parts and passes. A null size throws.
        if (screenSize.split("x").length == 2) {
            if (adProxy != null) {
                cancel();
            }

            this.context = activity;
            this.hostActivityRef = new WeakReference<>(activity);

            Log.d(LOG_TAG, "Reward.request(screen_size) host=" + activity + " screen_size=" + screenSize + " adProxyWasNull=" + (adProxy == null));

            Logger.writeLog(Logger.LogLevel.Debug, "Reward - start");
            HashMap<String, Object> adSettings = (HashMap<String, Object>) adInfo.settings.clone();

            adSettings.put("adType", BDAdProxy.AdType.Reward.ordinal());
            adSettings.put("sdk_viewtype", "all");
            adSettings.put("custom_instl", "y");
            adSettings.put("closeOnBackKey", false);
            adSettings.put("ad_customSize", screenSize);

            adProxy = new BDAdProxy(adSettings, activity, activity);
            adProxy.listener = this;
            adProxy.start();

            activity.getApplication().registerActivityLifecycleCallbacks(this);
            Log.d(LOG_TAG, "Reward.registerLifecycle(screen_size) host=" + activity);
            this.clicked = false;
        } else {
            if (rewardAdListener != null) {
                // An invalid size is reported as a load failure with code 0, and no proxy is
                // started or cancelled.
                rewardAdListener.onFailedToReceiveRewardAd(this, 0, "screen_size not allow, Please check the screen_size type.");
            }
        }
    }

    @Override
    public void OnAdItemReceived(int id, Object obj) {
    }

    @Override
    public void OnCusomMessageReceived(int what, Object mObj) {

    }

    @Override
    public void onModuleLoaded() {
    }

    @Override
    public void onShowLandingScreen() {
    }

    @Override
    public void onCloseLandingScreen() {
    }

    // ---- ActivityLifecycleCallbacks ----

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Log.d(LOG_TAG, "Reward.onActivityDestroyed activity=" + activity + " isHost=" + isHostActivity(activity) + " adProxyNull=" + (adProxy == null));
        // Events from other activities are ignored. Once forceCleanup clears hostActivityRef,
        // later events never match.
        if (!isHostActivity(activity)) return;
        forceCleanup("onActivityDestroyed");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Log.d(LOG_TAG, "Reward.onActivityStopped activity=" + activity + " isHost=" + isHostActivity(activity) + " dead=" + isActivityUnusable(activity) + " clickCheck=" + clicked + " adProxyNull=" + (adProxy == null));
        if (!isHostActivity(activity)) return;
        // A host that stops while still alive is left alone unless the ad was clicked. For
        // example, a host that stops after a click, or while it is finishing, is cleaned up here.
        if (!isActivityUnusable(activity) && !clicked) return;
        forceCleanup("onActivityStopped");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
