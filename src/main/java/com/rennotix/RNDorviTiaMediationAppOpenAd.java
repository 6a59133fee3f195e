/*
 * Exposes an app-open ad SDK to React Native. JS methods create, configure, load, show and destroy
 * ads on the UI thread, and the SDK's callbacks come back through this module as device events.
 * Settings from setPlacementName, setRegion and setGcoder are held in fields and reach only ads
 * created by loadAd; loadAppOpenAd takes its settings from its argument map instead. A process
 * lifecycle observer is registered on host resume and removed on host destroy, and it shows the
 * loadAd ad again when the app returns from the background. lastActiveAdId is shared state that
 * decides which id each outgoing onAdEvent carries.
 */
package com.rennotix;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAppOpenAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAppOpenAdListener;

/**
 * Bridge module with two load paths. loadAd/showAd keep one ad in dorviTiaMediationAppOpenAd, and
 * loadAppOpenAd/showAdWithoutView keep ads in adsById. Both paths share this listener, so every
 * callback goes out twice: once as a named event and once as "onAdEvent" tagged with
 * lastActiveAdId.
 */
public class RNDorviTiaMediationAppOpenAd extends ReactContextBaseJavaModule
        implements DorviTiaMediationAppOpenAdListener, LifecycleEventListener {

    public static final String REACT_CLASS_NAME = RNDorviTiaMediationAppOpenAd.class.getSimpleName();

    /**
     * Ad of the loadAd path. It is replaced on each loadAd, cleared on dismissal and on release,
     * and shown again by the lifecycle observer when the app returns to the foreground.
     */
    private DorviTiaMediationAppOpenAd dorviTiaMediationAppOpenAd;
    private DefaultLifecycleObserver appLifecycleObserver;

    private final ReactApplicationContext reactContext;
    /**
     * These four fields are set by the JS setters and read only when loadAd builds an ad, so a
     * change affects the next loadAd and not an ad already loaded.
     */
    private double latitude;
    private double lng;
    private String placementName;
    private String region;
    /**
     * Keyed by the JS-supplied adId. Loading again with the same id destroys and replaces the
     * earlier ad. JS calls and the UI thread both change it, so it is a concurrent map.
     */
    private final Map<Integer, DorviTiaMediationAppOpenAd> adsById = new ConcurrentHashMap<>();
    /**
     * Id put on every onAdEvent. Only loadAppOpenAd and showAdWithoutView set it, so callbacks
     * from a loadAd ad carry whichever id was used last, or 0 if none was.
     */
    private int lastActiveAdId = 0;
    /**
     * Set by the observer's onStop and cleared by its onStart. It starts false, so the onStart
     * replayed when the observer is added shows nothing.
     */
    private boolean isAppInBackground = false;
    /**
     * Read and written only inside UI-thread runnables, which keeps repeated onHostResume calls
     * from registering a second observer.
     */
    private boolean isObserverSetup = false;

    public RNDorviTiaMediationAppOpenAd(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Registration lets onHostResume set up the lifecycle observer, and onHostDestroy undoes
        // it.
        reactContext.addLifecycleEventListener(this);
    }

    /**
     * Observer removal is posted to the UI thread, while the loadAd ad is destroyed at once on the
     * calling thread. Ads in adsById are not touched here.
     */
    private void release() {
        UiThreadUtil.runOnUiThread(() -> {
            if (appLifecycleObserver != null) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(appLifecycleObserver);
                appLifecycleObserver = null;
                isObserverSetup = false;
            }
        });
        if (dorviTiaMediationAppOpenAd != null) {
            dorviTiaMediationAppOpenAd.destroy();
            dorviTiaMediationAppOpenAd = null;
        }
    }

    /**
     * Only statusCode and message are copied from event, and other keys are dropped. For example,
     * a failed load of ad 3 with code 2 yields {adId: 3, eventName: "onAppOpenAdLoadFailed",
     * statusCode: 2, message: ...}.
     */
    private void sendAdEvent(int adId, @NonNull String eventName, @Nullable WritableMap event) {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("adId", adId);
        eventData.putString("eventName", eventName);
        if (event != null) {
            if (event.hasKey("statusCode")) {
                eventData.putInt("statusCode", event.getInt("statusCode"));
            }
            if (event.hasKey("message")) {
                eventData.putString("message", event.getString("message"));
            }
        }
        sendEvent("onAdEvent", eventData);
    }

    private void sendEvent(String eventName, @Nullable WritableMap params) {
        // Events are dropped, not queued, while no JS instance is active.
        if (reactContext.hasActiveCatalystInstance()) {
            // 5. JS로 이벤트 전송
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    @Override
    public void onAdClicked() {
        Log.i(REACT_CLASS_NAME, ".onAdClicked()");
        sendEvent("onAppOpenAdClicked", null);
        sendAdEvent(lastActiveAdId, "onAppOpenAdClicked", null);
    }

    @Override
    public void onAdDismissed() {
        Log.i(REACT_CLASS_NAME, ".onAdDismissed()");
        sendEvent("onAppOpenAdDismissed", null);
        sendAdEvent(lastActiveAdId, "onAppOpenAdDismissed", null);
        // The callback carries no ad identity, so a dismissal from either path clears both the
        // loadAd ad and the adsById entry at lastActiveAdId.
        if (dorviTiaMediationAppOpenAd != null) {
            dorviTiaMediationAppOpenAd.destroy();
            dorviTiaMediationAppOpenAd = null;
        }
        if (adsById.containsKey(lastActiveAdId)) {
            destroyAd(lastActiveAdId);
        }
    }

    @Override
    public void onAdFailedToLoad(int statusCode, String message) {
        Log.e(REACT_CLASS_NAME, ".onAdFailedToLoad(" + statusCode + ", " + message + ")");
        // 2. 이벤트 데이터 생성
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("statusCode", statusCode);
        errorMap.putString("message", message);

        // 3. 이벤트 전송
        sendEvent("onAppOpenAdFailedToLoad", errorMap);

        WritableMap event = Arguments.createMap();
        event.putInt("statusCode", statusCode);
        event.putString("message", message);
        // The tagged name differs from the named event: onAppOpenAdLoadFailed versus
        // onAppOpenAdFailedToLoad. Show failures differ the same way.
        sendAdEvent(lastActiveAdId, "onAppOpenAdLoadFailed", event);
    }

    @Override
    public void onAdFailedToShow(int statusCode, String message) {
        Log.e(REACT_CLASS_NAME, ".onAdFailedToShow(" + statusCode + ", " + message + ")");
        // 2. 이벤트 데이터 생성
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("statusCode", statusCode);
        errorMap.putString("message", message);

        // 3. 이벤트 전송
        sendEvent("onAppOpenAdFailedToShow", errorMap);

        WritableMap event = Arguments.createMap();
        event.putInt("statusCode", statusCode);
        event.putString("message", message);
        sendAdEvent(lastActiveAdId, "onAppOpenAdShowFailed", event);
    }

    @Override
    public void onAdLoaded() {
        Log.i(REACT_CLASS_NAME, ".onAdLoaded()");
        // 2. 이벤트 데이터 생성 (데이터가 필요 없으므로 null)
        sendEvent("onAppOpenAdLoaded", null);
        sendAdEvent(lastActiveAdId, "onAppOpenAdLoaded", null);
    }

    @Override
    public void onAdShowed() {
        Log.i(REACT_CLASS_NAME, ".onAdShowed()");
        // 2. 이벤트 데이터 생성 (데이터가 필요 없으므로 null)
        sendEvent("onAppOpenAdShowed", null);
        sendAdEvent(lastActiveAdId, "onAppOpenAdShowed", null);
    }

    // RN LifecycleEventListener 인터페이스 구현
    @Override
    public void onHostResume() {
        // 엑티비티가 준비된 시점에 생명주기 감지 설정
        setupLifecycleObserver();
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        release();
        // Once removed, no further onHostResume arrives, so the observer is not set up again.
        reactContext.removeLifecycleEventListener(this);
    }

    @ReactMethod
    public void setGcoder(ReadableMap gcoderMap) {
        Log.e(REACT_CLASS_NAME, "gcoderMap: "+gcoderMap);
        // A null map keeps the previous values, and a missing key becomes 0.
        if(gcoderMap != null) {
            double lt = gcoderMap.hasKey("lt") ? gcoderMap.getDouble("lt") : 0;
            double lng = gcoderMap.hasKey("lng") ? gcoderMap.getDouble("lng") : 0;
            this.latitude = lt;
            this.lng = lng;
        }
    }

    @ReactMethod
    public void setPlacementName( String placementName) {
        Log.e(REACT_CLASS_NAME, "placementName: "+placementName);
        this.placementName = placementName;
    }

    @ReactMethod
    public void setRegion( String region) {
        Log.e(REACT_CLASS_NAME, "region: "+region);
        this.region = region;
    }
    private void setupLifecycleObserver() {
        UiThreadUtil.runOnUiThread(() -> {
            if (isObserverSetup) {
                return;
            }

            appLifecycleObserver = new DefaultLifecycleObserver() {

                @Override
                public void onStart(@NonNull LifecycleOwner owner) {
                    Log.d(REACT_CLASS_NAME, "App moved to foreground");
                    // Only the loadAd ad is shown from here, and only when an onStop came before
                    // this onStart. Ads in adsById are not shown by the observer.
                    if (dorviTiaMediationAppOpenAd != null && isAppInBackground) {
                        if (getCurrentActivity() != null) {
                            dorviTiaMediationAppOpenAd.showAd(getCurrentActivity());
                        }
                    }

                    // Cleared after the check, so the ad is shown once per return from the
                    // background.
                    isAppInBackground = false;
                }

                @Override
                public void onStop(@NonNull LifecycleOwner owner) {
                    Log.d(REACT_CLASS_NAME, "App moved to background");
                    isAppInBackground = true;
                }
            };

            // 모든 DefaultLifecycleObserver의 콜백을 자동으로 호출
            ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);
            isObserverSetup = true;
            Log.d(REACT_CLASS_NAME, "ProcessLifecycleOwner observer setup successfully.");
        });
    }

    // RN NativeEventEmitter 리스너 관리용 더미 메서드
    @ReactMethod
    public void addListener(String eventName) { }

    @ReactMethod
    public void removeListeners(Integer count) { }

    @ReactMethod
    public void loadAd(String placementUid) {
        Log.d(REACT_CLASS_NAME, "loadAd(" + placementUid + ")");
        UiThreadUtil.runOnUiThread(() -> {
            Log.d(REACT_CLASS_NAME, "runOnUiThread()");
            if (getCurrentActivity() != null) {
                // The earlier ad is destroyed before the field is overwritten, so only one loadAd
                // ad exists at a time.
                if (dorviTiaMediationAppOpenAd != null) {
                    dorviTiaMediationAppOpenAd.destroy();
                }
                dorviTiaMediationAppOpenAd = new DorviTiaMediationAppOpenAd(getCurrentActivity(), placementUid);
                dorviTiaMediationAppOpenAd.setDorviTiaMediationAppOpenAdListener(this);

                // Settings go on before loadAd so the request uses them. Fields never set pass
                // null, and coordinates pass 0.
                dorviTiaMediationAppOpenAd.setPlacementName(placementName);
                dorviTiaMediationAppOpenAd.setRegion(region);
                dorviTiaMediationAppOpenAd.setGcoder(latitude, lng);
                dorviTiaMediationAppOpenAd.loadAd();
            } else {
                // Without an Activity only the named failure event is sent, with statusCode -1.
                // Unlike loadAppOpenAd, no onAdEvent goes out.
                Log.e(REACT_CLASS_NAME, "Current Activity is null, cannot create AppOpenAd.");
                // 1. 에러 데이터 생성
                WritableMap errorMap = Arguments.createMap();
                errorMap.putInt("statusCode", -1);
                errorMap.putString("message", "Activity not available to load ad.");
                // 2. 에러 이벤트 전송
                sendEvent("onAppOpenAdFailedToLoad", errorMap);
            }
        });
    }

    @ReactMethod
    public void showAd() {
        Log.d(REACT_CLASS_NAME, "showAd()");
        UiThreadUtil.runOnUiThread(() -> {
            // No event is sent when there is no ad or no Activity; the failure is only logged.
            if (dorviTiaMediationAppOpenAd != null) {
                if (getCurrentActivity() != null) {
                    dorviTiaMediationAppOpenAd.showAd(getCurrentActivity());
                } else {
                    Log.e(REACT_CLASS_NAME, "Current Activity is null, cannot show AppOpenAd.");
                }
            } else {
                Log.e(REACT_CLASS_NAME, "dorviTiaMediationAppOpenAd is not loaded yet.");
            }
        });
    }

    @ReactMethod
    public void loadAppOpenAd(ReadableMap args) {
        // Validation runs on the calling thread and returns after a log only, so JS gets no event
        // for a bad argument map.
        if (args == null) {
            Log.e(REACT_CLASS_NAME, "loadAppOpenAd args is null");
            return;
        }

        if (!args.hasKey("adId") || args.getType("adId") != ReadableType.Number) {
            Log.e(REACT_CLASS_NAME, "loadAppOpenAd missing adId (number)");
            return;
        }

        if (!args.hasKey("placementUid") || args.getType("placementUid") != ReadableType.String) {
            Log.e(REACT_CLASS_NAME, "loadAppOpenAd missing placementUid (string)");
            return;
        }

        final int adId = args.getInt("adId");
        final String placementUid = args.getString("placementUid");

        UiThreadUtil.runOnUiThread(() -> {
            if (getCurrentActivity() == null) {
                WritableMap errorMap = Arguments.createMap();
                errorMap.putInt("statusCode", -1);
                errorMap.putString("message", "Activity not available to load ad.");
                sendEvent("onAppOpenAdFailedToLoad", errorMap);

                WritableMap event = Arguments.createMap();
                event.putInt("statusCode", -1);
                event.putString("message", "Activity not available to load ad.");
                sendAdEvent(adId, "onAppOpenAdLoadFailed", event);
                return;
            }

            // Removing first means that if destroying the old ad fails, the id is still free for
            // the new one.
            DorviTiaMediationAppOpenAd existing = adsById.remove(adId);
            if (existing != null) {
                try {
                    existing.destroy();
                } catch (Throwable ignored) {
                }
            }

            DorviTiaMediationAppOpenAd ad = new DorviTiaMediationAppOpenAd(getCurrentActivity(), placementUid);
            ad.setDorviTiaMediationAppOpenAdListener(this);

            // Each optional setting has its own try block, so one failure is logged and the load
            // still goes ahead. Empty strings are skipped.
            try {
                if (args.hasKey("placementName") && args.getType("placementName") == ReadableType.String) {
                    String placementName = args.getString("placementName");
                    if (placementName != null && !placementName.isEmpty()) {
                        ad.setPlacementName(placementName);
                    }
                }
            } catch (Throwable e) {
                Log.w(REACT_CLASS_NAME, "setPlacementName failed: " + e.getMessage());
            }

            try {
                if (args.hasKey("region") && args.getType("region") == ReadableType.String) {
                    String region = args.getString("region");
                    if (region != null && !region.isEmpty()) {
                        ad.setRegion(region);
                    }
                }
            } catch (Throwable e) {
                Log.w(REACT_CLASS_NAME, "setRegion failed: " + e.getMessage());
            }

            try {
                // Here gcoder is an array [latitude, longitude], not the {lt, lng} map of
                // setGcoder. Fewer than two elements, or elements that are not numbers, are
                // ignored.
                if (args.hasKey("gcoder") && args.getType("gcoder") == ReadableType.Array) {
                    ReadableArray gcoderArr = args.getArray("gcoder");
                    if (gcoderArr != null && gcoderArr.size() >= 2
                            && gcoderArr.getType(0) == ReadableType.Number
                            && gcoderArr.getType(1) == ReadableType.Number) {
                        ad.setGcoder(gcoderArr.getDouble(0), gcoderArr.getDouble(1));
                    }
                }
            } catch (Throwable e) {
                Log.w(REACT_CLASS_NAME, "setGcoder failed: " + e.getMessage());
            }

            // Set before loadAd so the load callbacks for this ad carry its adId.
            lastActiveAdId = adId;
            adsById.put(adId, ad);
            ad.loadAd();
        });
    }

    @ReactMethod
    public void showAdWithoutView(int adId) {
        // The lookup and the lastActiveAdId update happen on the calling thread. The show itself
        // is posted to the UI thread and skipped silently when there is no Activity.
        DorviTiaMediationAppOpenAd ad = adsById.get(adId);
        if (ad == null) {
            Log.e(REACT_CLASS_NAME, "showAdWithoutView: ad not found. adId=" + adId);
            return;
        }
        lastActiveAdId = adId;
        UiThreadUtil.runOnUiThread(() -> {
            if (getCurrentActivity() != null) {
                ad.showAd(getCurrentActivity());
            }
        });
    }

    @ReactMethod
    public void destroyAd(int adId) {
        // Removed before destroy, so the entry is gone even if destroy throws. onAdDismissed also
        // calls this, and an unknown id does nothing.
        DorviTiaMediationAppOpenAd ad = adsById.remove(adId);
        if (ad == null) {
            return;
        }
        try {
            ad.destroy();
        } catch (Throwable e) {
            Log.w(REACT_CLASS_NAME, "destroyAd failed: " + e.getMessage());
        }
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS_NAME;
    }
}
