/*
 * Each SDK callback on this listener is logged under logTag and then re-emitted under its own
 * method name. Clicked, closed and loaded events carry no payload. Load and show failures carry a
 * map from buildStatusMap. The forwarder keeps no state beyond its two fields, so every callback
 * is handled on its own.
 */
package com.rennotix;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import net.dorvitia.sdk.mediation.ads.DorviTiaMediationNativeAdViewListener;

/**
 * Forwards native ad SDK listener callbacks as named events to an {@link EventEmitter}.
 */
public final class NativeAdEventForwarder implements DorviTiaMediationNativeAdViewListener {

    /** Receives the forwarded events. */
    public interface EventEmitter {
        void emit(String eventName, WritableMap params);
    }

    private final String logTag;
    /**
     * Called with no null check, so a null emitter passed to the constructor makes each callback
     * throw NullPointerException after logging.
     */
    private final EventEmitter emitter;

    public NativeAdEventForwarder(String logTag, EventEmitter emitter) {
        this.logTag = logTag;
        this.emitter = emitter;
    }

    /** Builds a statusCode/message payload; a null message becomes an empty string. */
    public static WritableMap buildStatusMap(int statusCode, String message) {
        WritableMap params = Arguments.createMap();
        params.putInt("statusCode", statusCode);
        params.putString("message", message != null ? message : "");
        return params;
    }

    @Override
    public void onNativeAdClicked() {
        Log.d(logTag, "onNativeAdClicked");
        // A null params map means the event reaches the emitter with no payload at all, not with
        // an empty map.
        emitter.emit("onNativeAdClicked", null);
    }

    @Override
    public void onNativeAdClosed() {
        Log.d(logTag, "onNativeAdClosed");
        emitter.emit("onNativeAdClosed", null);
    }

    @Override
    public void onNativeAdFailedToLoad(int statusCode, String message) {
        Log.d(logTag, "onNativeAdFailedToLoad: " + statusCode + ", " + message);
        // A failure with code 3 and a null message logs "3, null" but emits statusCode 3 with
        // message "".
        emitter.emit("onNativeAdFailedToLoad", buildStatusMap(statusCode, message));
    }

    @Override
    public void onNativeAdLoaded() {
        Log.d(logTag, "onNativeAdLoaded");
        emitter.emit("onNativeAdLoaded", null);
    }

    @Override
    public void onNativeAdShowFailed(int statusCode, String message) {
        Log.d(logTag, "onNativeAdShowFailed: " + statusCode + ", " + message);
        emitter.emit("onNativeAdShowFailed", buildStatusMap(statusCode, message));
    }
}
