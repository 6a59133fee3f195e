/*
 * A React Native module that exposes one transition popup ad to JavaScript and relays that ad's
 * listener callbacks back to JavaScript as onTransitionPopupAd* events. JavaScript sets the
 * placement name, region and coordinates before calling loadAd, because loadAd copies them into
 * the SDK ad only when it builds it. Setters called later affect only the next loadAd. loadAd
 * replaces the held ad and posts its load to the UI thread. showAd, resume and destroy act on
 * whichever ad is held at the time, and destroy and a failed resume clear it.
 */
package com.rennotix;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

import net.dorvitia.sdk.mediation.ads.DORVITIA_POPUP_AD_CLOSE_REASON;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationTransitionPopupAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationTransitionPopupAdListener;
import net.dorvitia.sdk.utils.DorviTiaLog;

public class RNDorviTiaMediationTransitionPopupAd extends ReactContextBaseJavaModule implements DorviTiaMediationTransitionPopupAdListener {
    public static final String REACT_CLASS_NAME = "RNDorviTiaMediationTransitionPopupAd";
    private String placementUid, placementName, region;
    /**
     * lt and lng stay 0 until setGcoder supplies values, so an ad loaded before that gets
     * coordinates 0, 0.
     */
    private double lt;
    private double lng;
    private ReactApplicationContext reactContext;
    /**
     * The single ad this module works with. It is replaced by each loadAd and set to null by
     * destroy or by a resume that throws. showAd refuses to run while it is null.
     */
    private DorviTiaMediationTransitionPopupAd dorviTiaMediationTransitionPopupAd;

    public RNDorviTiaMediationTransitionPopupAd(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
    }


    // MARK: Lifecycle methods

    @ReactMethod
    public void resume() {
        // Without a bound activity, resume returns and leaves the held ad untouched.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            DorviTiaLog.d(REACT_CLASS_NAME + " Tried to resume transition popup before activity was bound to the plugin.");
            return;
        }
        try {
            if (dorviTiaMediationTransitionPopupAd != null) {
                dorviTiaMediationTransitionPopupAd.resume(currentActivity);
            }
        } catch(Throwable e) {
            DorviTiaLog.d(REACT_CLASS_NAME + ".resume() failed. " + e.getMessage());
            // Only an ad that failed to resume is dropped; a resumed one stays for showAd and destroy.
            dorviTiaMediationTransitionPopupAd = null;
        }
    }

    @ReactMethod
    public void destroy() {
        try {
            if (dorviTiaMediationTransitionPopupAd != null) {
                dorviTiaMediationTransitionPopupAd.destroy();
            }
        } catch(Throwable e) {
            DorviTiaLog.d(REACT_CLASS_NAME + ".destroy() failed. " + e.getMessage());
        } finally {
            // The field is cleared even when the SDK destroy throws. That makes showAd report the
            // ad as not loaded, and makes a load still pending from loadAd skip this ad.
            dorviTiaMediationTransitionPopupAd = null;
        }
    }

    // MARK: Send event

    private void sendEvent(String eventName, @Nullable WritableMap params) {
        // Events go out through RCTDeviceEventEmitter. A null params map arrives in JavaScript as
        // an event with no payload.
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    // MARK: Overrides from ReactContextBaseJavaModule

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        // The module exports no constants to JavaScript.
        return new HashMap<>();
    }

    @Override
    @NonNull
    public String getName() {
        return REACT_CLASS_NAME;
    }

    // MARK: React methods

    @ReactMethod
    public void loadAd(String placementUid) {
        Log.e(REACT_CLASS_NAME, ".loadAd()");
        this.placementUid = placementUid;
        // Replaces the reference to any earlier ad. Callbacks from the new ad come to this module
        // through the listener set on the next line.
        dorviTiaMediationTransitionPopupAd = new DorviTiaMediationTransitionPopupAd(placementUid);
        dorviTiaMediationTransitionPopupAd.setDorviTiaMediationTransitionPopupAdListener(this);
        dorviTiaMediationTransitionPopupAd.setPlacementName(placementName);
        dorviTiaMediationTransitionPopupAd.setRegion(region);
        // Passes the coordinates held right now, which are 0, 0 if setGcoder was never called or
        // lacked both keys.
        dorviTiaMediationTransitionPopupAd.setGcoder(lt, lng);
        // React methods run off the UI thread, so the SDK load is posted to it, for the ad built
        // here, unless destroy or a later loadAd has dropped it by then.
        final DorviTiaMediationTransitionPopupAd ad = dorviTiaMediationTransitionPopupAd;
        UiThreadUtil.runOnUiThread(() -> {
            if (ad == dorviTiaMediationTransitionPopupAd) ad.loadAd();
        });
    }

    @ReactMethod
    public void showAd() {
        // Checked on the calling thread; the activity checks wait until the UI thread runs. The ad
        // checked here is the one shown.
        final DorviTiaMediationTransitionPopupAd ad = dorviTiaMediationTransitionPopupAd;
        if (ad == null) {
            DorviTiaLog.d(REACT_CLASS_NAME + " Error showing transition popup - the transition popup ad wasn't loaded yet.");
            return;
        }
        UiThreadUtil.runOnUiThread(() -> {
            Activity currentActivity = reactContext.getCurrentActivity();
            if (currentActivity == null) {
                DorviTiaLog.d(REACT_CLASS_NAME + " Tried to show transition popup before activity was bound to the plugin.");
                return;
            }

            try {
                // showAd needs the support FragmentManager, so a plain Activity is logged and
                // skipped, and no event is sent to JavaScript.
                if (!(currentActivity instanceof FragmentActivity)) {
                    DorviTiaLog.d(REACT_CLASS_NAME + " Activity must be FragmentActivity to show TransitionPopupAd.");
                    return;
                }
                FragmentManager fragmentManager = ((FragmentActivity) currentActivity).getSupportFragmentManager();
                ad.showAd(currentActivity, fragmentManager);
            } catch (Throwable e) {
                DorviTiaLog.d(REACT_CLASS_NAME + ".showAd() failed. " + e.getMessage());
            }
        });
    }

    @ReactMethod
    public void setGcoder(ReadableMap gcoderMap) {
        Log.d(REACT_CLASS_NAME, "gcoderMap: " + gcoderMap);
        if (gcoderMap != null) {
            // Missing keys default to 0 and both fields are always overwritten together. For
            // example, {"lt": 1.5} sets lt to 1.5 and resets lng to 0. A null map leaves both
            // previous values in place.
            double tmpLt = 0;
            double tmpLng = 0;
            if (gcoderMap.hasKey("lt")) {
                tmpLt = gcoderMap.getDouble("lt");
            }
            if (gcoderMap.hasKey("lng")) {
                tmpLng = gcoderMap.getDouble("lng");
            }
            this.lt = tmpLt;
            this.lng = tmpLng;
        }
    }

    @ReactMethod
    public void setPlacementName(String placementName) {
        Log.d(REACT_CLASS_NAME, "placementName: " + placementName);
        // Stored only. It reaches an ad at the next loadAd, not the one already built.
        this.placementName = placementName;
    }

    @ReactMethod
    public void setRegion(String region) {
        Log.d(REACT_CLASS_NAME, "region: " + region);
        this.region = region;
    }

    /**
     * The body is empty so that a JavaScript NativeEventEmitter can register. Events are sent
     * whether or not any listener is registered.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    // MARK: DorviTiaMediationTransitionPopupAdListener

    @Override
    public void onAdClicked() {
        Log.i(REACT_CLASS_NAME, "onAdClicked()");
        this.sendEvent("onTransitionPopupAdClicked", null);
    }

    @Override
    public void onAdClosed(DORVITIA_POPUP_AD_CLOSE_REASON reason) {
        Log.i(REACT_CLASS_NAME, "onAdClosed()");
        WritableMap params = Arguments.createMap();
        // Sends both the numeric id and the text form of the close reason. A null reason would
        // throw here.
        params.putInt("reasonId", reason.getIdx());
        params.putString("reasonMessage", reason.getCloseReasonTypeString());
        this.sendEvent("onTransitionPopupAdClosed", params);
    }

    @Override
    public void onAdLoadFailed(int statusCode, String message) {
        Log.i(REACT_CLASS_NAME, "onAdLoadFailed(" + statusCode + ", " + message + ")");
        WritableMap params = Arguments.createMap();
        params.putInt("statusCode", statusCode);
        // The message is put exactly as received, without the empty-string substitution that
        // NativeAdEventForwarder.buildStatusMap applies.
        params.putString("message", message);
        this.sendEvent("onTransitionPopupAdLoadFailed", params);
    }

    @Override
    public void onAdLoaded() {
        Log.i(REACT_CLASS_NAME, "onAdLoaded()");
        this.sendEvent("onTransitionPopupAdLoaded", null);
    }

    @Override
    public void onAdShowFailed(int statusCode, String message) {
        Log.i(REACT_CLASS_NAME, "onAdShowFailed(" + statusCode + ", " + message + ")");
        WritableMap params = Arguments.createMap();
        params.putInt("statusCode", statusCode);
        params.putString("message", message);
        // The payload keys are the same as for load failures, so JavaScript can handle both
        // failure events with the same code.
        this.sendEvent("onTransitionPopupAdShowFailed", params);
    }

    @Override
    public void onAdShowed() {
        Log.i(REACT_CLASS_NAME, "onAdShowed()");
        this.sendEvent("onTransitionPopupAdShowed", null);
    }
}
